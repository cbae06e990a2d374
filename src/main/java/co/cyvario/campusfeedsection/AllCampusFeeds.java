package co.cyvario.campusfeedsection;

import co.cyvario.utils.BaseAppCompactActivity;

public class AllCampusFeeds extends BaseAppCompactActivity {
}
