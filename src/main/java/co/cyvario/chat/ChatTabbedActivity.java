package co.cyvario.chat;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import co.cyvario.R;
import co.cyvario.alumni.AluminiProfile;
import co.cyvario.calendersection.CalenderMain;
import co.cyvario.campusfeedsection.AllCampusFeeds;
import co.cyvario.questinsitecontent.QuestinFeeds;
import co.cyvario.questinsitecontent.QuestinProfile;
import co.cyvario.studentprofile.ProfileDash;
import co.cyvario.teacher.TeacherProfile;
import co.cyvario.utils.BaseAppCompactActivity;
import co.cyvario.utils.SessionManager;
import co.cyvario.utils.Utils;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;
import java.util.List;

public class ChatTabbedActivity extends BaseAppCompactActivity {

    ListView listMessages;
    String ActivityCheck;
    private boolean hasgroup = false;

    TextView textRegToken;
    private ArrayAdapter<String> listAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SharedPreferences preferences;
    private int Runfirst;
    Dialog imageDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_chat_tabbed);
        ActivityCheck = getIntent().getStringExtra("open");
        getIntentData();
        //Shared Preference flag that decides whether the onboarding overlay is shown
        preferences = Utils.getSharedPreference(this);
        Runfirst = preferences.getInt("RUNNIN_FIRST_CHAT", 0);
        // Runs before the views are looked up. The overlay appears only when the stored value is
        // exactly 1; a missing key reads as 0 and shows nothing.
        showOnboardingOnFirstRun();


        textRegToken = (TextView) findViewById(R.id.text_reg_token);
        listMessages = (ListView) findViewById(R.id.list_messages);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        // hasgroup is read in getIntentData above, so that call must stay before this. Index 1 is
        // the "Group" tab because of the order the fragments are added.
        if (hasgroup) {
            viewPager.setCurrentItem(1);
        }
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Called after setCurrentItem, so the tabs start on whichever page the pager already
        // shows.
        tabLayout.setupWithViewPager(viewPager);
        setupBottomBar();

        // getToken returns null until a token exists, which leaves the text empty.
        textRegToken.setText(FirebaseInstanceId.getInstance().getToken());

        listAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listMessages.setAdapter(listAdapter);

    }



    private void showOnboardingOnFirstRun() {
        if (Runfirst == 1) {

            imageDialog = new Dialog(this);
            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            imageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            imageDialog.setContentView(R.layout.image_overlay_screen);
            imageDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            imageDialog.show();
            ImageView onboardingImage = (ImageView) imageDialog.findViewById(R.id.DisplayOnbondingImage);
            onboardingImage.setImageResource(R.mipmap.onboarding_chat);
            onboardingImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Writing 0 keeps the overlay from coming back on later visits. The same two
                    // writes run in onBackPressed, so leaving by back also counts as seen.
                    Utils.getSharedPreference(ChatTabbedActivity.this).edit().putInt("RUNNIN_FIRST_CHAT", 0).apply();
                    Utils.removeStringPreferences(ChatTabbedActivity.this, "0");
                    imageDialog.dismiss();
                }
            });

        }
    }

    private void getIntentData() {
        hasgroup = getIntent().getBooleanExtra("isGroup", false);
    }


    //Adding tabs into the view pager
    private void setupViewPager(ViewPager viewPager) {
        // Tab order is fixed here: position 0 is "Chat" and position 1 is "Group".
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new ConversationsActivity(), "Chat");
        adapter.addFragment(new MyChatsGroups(), "Group");

        viewPager.setAdapter(adapter);
    }

    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The filter admits only this action, so this check passes for every delivered intent.
            // listAdapter is set in onCreate, before the first onResume can register the receiver.
            if (intent.getAction().equals("ACTION_MESSAGE_RECEIVED")) {
                listAdapter.add(intent.getStringExtra("EXTRA_MESSAGE"));
                listAdapter.notifyDataSetChanged();
            }

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and unregistered in onPause so the pair always balances.
        // Broadcasts sent while the screen is paused are never added to the list.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, new IntentFilter("ACTION_MESSAGE_RECEIVED"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
    }

    //Bottom Bar control for campus Site And selected Site
    private void setupBottomBar() {
        final TextView dashboard = findViewById(R.id.dashboard_child);
        TextView Calendar = findViewById(R.id.calendar);
        TextView CampusFeeds = findViewById(R.id.campus_feeds);
        TextView MessageFeeds = findViewById(R.id.message_feeds);
        TextView Profile = findViewById(R.id.profile);


        dashboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only finishes, returning to whatever screen lies below this one on the stack.
                finish();
            }
        });

        Calendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches tests the whole string against a pattern. These literals contain
                // no pattern characters, so it works as an equality test. Any other "open" value
                // makes the tap do nothing.
                if (ActivityCheck.matches("AsQuestinSite")) {

                    Intent calendar = new Intent(ChatTabbedActivity.this, CalenderMain.class).putExtra("open", "AsQuestinSite");
                    startActivity(calendar);
                    // Finishing after the new screen starts keeps this one from staying on the
                    // back stack beneath it.
                    ChatTabbedActivity.this.finish();

                } else if (ActivityCheck.matches("AsSelectedSite")) {
                    Intent calendar = new Intent(ChatTabbedActivity.this, CalenderMain.class).putExtra("open", "AsSelectedSite");
                    startActivity(calendar);
                    ChatTabbedActivity.this.finish();
                }

            }
        });

        CampusFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ActivityCheck.matches("AsQuestinSite")) {

                    Intent CampusFeeds = new Intent(ChatTabbedActivity.this, QuestinFeeds.class);
                    startActivity(CampusFeeds);
                    ChatTabbedActivity.this.finish();

                } else if (ActivityCheck.matches("AsSelectedSite")) {
                    Intent CampusFeeds = new Intent(ChatTabbedActivity.this, AllCampusFeeds.class);
                    startActivity(CampusFeeds);
                    ChatTabbedActivity.this.finish();
                }

            }
        });

        MessageFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        Profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ActivityCheck.matches("AsQuestinSite")) {

                    Intent Profile = new Intent(ChatTabbedActivity.this, QuestinProfile.class);
                    startActivity(Profile);
                    ChatTabbedActivity.this.finish();

                } else if (ActivityCheck.matches("AsSelectedSite")) {
                    // With no role set, or a role code outside the four listed, the tap does
                    // nothing. Codes "14" and "3" open the same screen.
                    if (SessionManager.getInstance(getActivity()).getUserClgRole() != null) {


                        if (SessionManager.getInstance(getActivity()).getUserClgRole().getRole().matches("13")) {
                            Intent studentdash = new Intent(ChatTabbedActivity.this, ProfileDash.class);
                            startActivity(studentdash);
                            ChatTabbedActivity.this.finish();

                        } else if (SessionManager.getInstance(getActivity()).getUserClgRole().getRole().matches("14")) {
                            Intent teacherdash = new Intent(ChatTabbedActivity.this, TeacherProfile.class);
                            startActivity(teacherdash);
                            ChatTabbedActivity.this.finish();


                        } else if (SessionManager.getInstance(getActivity()).getUserClgRole().getRole().matches("15")) {
                            Intent alumnidash = new Intent(ChatTabbedActivity.this, AluminiProfile.class);
                            startActivity(alumnidash);
                            ChatTabbedActivity.this.finish();
                        } else if (SessionManager.getInstance(getActivity()).getUserClgRole().getRole().matches("3")) {
                            Intent teacherdash = new Intent(ChatTabbedActivity.this, TeacherProfile.class);
                            startActivity(teacherdash);
                            ChatTabbedActivity.this.finish();
                        }
                    }


                }
            }
        });
    }


    //Geting Fragments into FragmentPagerAdapter
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * The two lists stay the same length because addFragment always appends to both; a tab's
         * position indexes both lists.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();


        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Returning true consumes the home button, so the default up navigation never runs and the
        // tap does nothing.
        if (id == android.R.id.home) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Clears the onboarding flag even if the overlay was never tapped, so backing out of the
        // screen also stops it reappearing.
        Utils.getSharedPreference(ChatTabbedActivity.this).edit().putInt("RUNNIN_FIRST_CHAT", 0).apply();
        Utils.removeStringPreferences(ChatTabbedActivity.this, "0");
        super.onBackPressed();
    }
}
