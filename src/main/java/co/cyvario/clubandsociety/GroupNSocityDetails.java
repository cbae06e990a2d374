package co.cyvario.clubandsociety;

import co.cyvario.utils.BaseAppCompactActivity;

public class GroupNSocityDetails extends BaseAppCompactActivity {
}
