/*
 * Declares a screen class with no members; everything is inherited from BaseAppCompactActivity.
 */
package co.cyvario.questinsitecontent;

import co.cyvario.utils.BaseAppCompactActivity;

public class QuestinFeeds extends BaseAppCompactActivity {
}
