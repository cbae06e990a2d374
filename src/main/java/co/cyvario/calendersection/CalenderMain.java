package co.cyvario.calendersection;

import co.cyvario.utils.BaseAppCompactActivity;

public class CalenderMain extends BaseAppCompactActivity {
}
