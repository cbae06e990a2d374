package co.cyvario.alumni;

import co.cyvario.utils.BaseAppCompactActivity;

public class Alumni extends BaseAppCompactActivity {
}
