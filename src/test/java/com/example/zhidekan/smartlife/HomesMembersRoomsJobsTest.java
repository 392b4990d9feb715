/*
 * Drives the app end to end under Robolectric, from a signed-in account, through the screens for
 * homes, members and rooms, and checks what they show. Each test signs in through AppRunner, taps
 * its way into a screen, and takes the activity just started with runner.next(). When a screen
 * above closes, comeBack pauses and resumes the one below by hand and sets runner.current back to
 * it. List checks bind rows afresh from the adapters, so they do not depend on what is laid out.
 * otherPhone signs in separately and posts straight to the cloud, both to set up what the UI
 * cannot reach and to check results as another account sees them.
 */
package com.example.zhidekan.smartlife;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.zhidekan.smartlife.activity.AddFamilyActivity;
import com.example.zhidekan.smartlife.activity.AddMemberActivity;
import com.example.zhidekan.smartlife.activity.AddRoomActivity;
import com.example.zhidekan.smartlife.activity.FamilyManagerActivity;
import com.example.zhidekan.smartlife.activity.FamilyMemberActivity;
import com.example.zhidekan.smartlife.activity.FamilyNameActivity;
import com.example.zhidekan.smartlife.activity.FamilySetting;
import com.example.zhidekan.smartlife.activity.FamilyRoomEditActivity;
import com.example.zhidekan.smartlife.activity.FamilyRoomMangagerActivity;
import com.example.zhidekan.smartlife.activity.RoomsDeviceActivity;
import com.example.zhidekan.smartlife.activity.HomeActivity;
import com.example.zhidekan.smartlife.activity.SelectCountryActivity;
import com.example.zhidekan.smartlife.base.ProjectContext;
import com.example.zhidekan.smartlife.file.DialogManager;
import com.example.zhidekan.smartlife.model.CountryInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Homes, members and rooms, from a signed-in start against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class HomesMembersRoomsJobsTest {
    /**
     * Rebuilt in setUp before every test and stopped in tearDown after it, so no test reuses
     * another's runner.
     */
    private AppRunner runner;

    @Before
    public void setUp() throws Exception {
        runner = new AppRunner();
    }

    @After
    public void tearDown() {
        // DialogManager is reached through getInstance, so its dialog outlives this test object;
        // dismissing it before stopping keeps a dialog from one test out of the next.
        DialogManager.getInstance().dismiss();
        runner.stop();
    }

    /** List homes, create one with an added room (an empty name refused), see it in the switcher, rename, delete, leave. */
    @Test
    public void homes() throws InterruptedException {
        // The second account is made before sign-in and is only used through otherPhone, to own
        // the home the user later joins and leaves.
        runner.cloud.addAccount("13800000088", "other88");
        HomeActivity home = (HomeActivity) runner.signIn("13800000008", "abc123");
        FamilyManagerActivity manager = openHomes(home);
        RecyclerView list = manager.findViewById(R.id.rec_family);
        // A freshly signed-in account has the single home 我的家; the list loads later, so the check
        // is polled with await rather than read once.
        assertTrue(runner.await(() -> rows(list).equals(List.of("我的家"))));

        manager.findViewById(R.id.title_right).performClick();
        AddFamilyActivity add = (AddFamilyActivity) runner.next();
        // Saving with the name still empty must raise the family_name_empty toast and leave the
        // screen open.
        add.findViewById(R.id.title_right).performClick();
        assertEquals(add.getString(R.string.family_name_empty), ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edt_family_name)).setText("海边小屋");
        // 次卧 unticked stays unticked when the list is redrawn for the added room
        RecyclerView rooms = add.findViewById(R.id.recyclerView_home);
        AppRunner.layOut(rooms, 1080, 1920);
        // Child 2 exists only after layOut has measured the list; tapping its checkbox unticks
        // that room before the add-room round trip.
        rooms.getChildAt(2).findViewById(R.id.checkbox_select).performClick();
        add.findViewById(R.id.txt_add_room).performClick();
        AddRoomActivity addRoom = (AddRoomActivity) runner.next();
        ((EditText) addRoom.findViewById(R.id.edt_room_name)).setText("阁楼");
        addRoom.findViewById(R.id.title_right).performClick();
        // Hands AddRoomActivity's result code and intent to AddFamilyActivity, as its
        // onActivityResult would get when the room screen closes.
        shadowOf(add).receiveResult(addRoom.getIntent(), shadowOf(addRoom).getResultCode(), shadowOf(addRoom).getResultIntent());
        runner.settle(100);
        // The list now holds 7 rows: the defaults plus 阁楼. With one room unticked, the saved home
        // has 6 rooms, which is the room_count checked below.
        assertEquals(7, rooms.getAdapter().getItemCount());
        Thread.sleep(1000);    // Save lets a tap through once a second (ActivityHelper.isClickAllowed, on the wall clock)
        add.findViewById(R.id.title_right).performClick();
        assertTrue(runner.await(add::isFinishing));
        // The manager only reloads its list when resumed, so the new home appears only after
        // comeBack.
        comeBack(manager);
        assertTrue(runner.await(() -> rows(list).equals(List.of("我的家", "海边小屋"))));

        // the new home in HomeFragment's switcher
        tab(home, R.id.navigation_home);
        // The switcher is read by opening its popup each time, so await keeps retrying until the
        // home list has been refetched.
        assertTrue(runner.await(() -> switcher(home).equals(List.of("我的家", "海边小屋"))));

        // rename it through FamilySetting → FamilyNameActivity
        runner.current = manager;
        FamilySetting setting = openHome(list, 1);
        setting.findViewById(R.id.rlt_family_name).performClick();
        FamilyNameActivity name = (FamilyNameActivity) runner.next();
        ((EditText) name.findViewById(R.id.edt_family_nickName)).setText("山间小屋");
        name.findViewById(R.id.title_right).performClick();
        assertTrue(runner.await(name::isFinishing));
        comeBack(manager);
        assertTrue(runner.await(() -> rows(list).equals(List.of("我的家", "山间小屋"))));

        // delete the home the user owns
        setting = openHome(list, 1);
        // Worked from above: 7 rows minus the unticked one gives room_count of 6.
        assertEquals(setting.getString(R.string.room_count, 6), ((TextView) setting.findViewById(R.id.txt_home_family_manage)).getText().toString());
        // On a home the user owns this button deletes it; on a home they were added to, the same
        // view reads left_home and leaves it.
        setting.findViewById(R.id.txt_left_manage).performClick();
        confirm();
        assertTrue(runner.await(setting::isFinishing));
        comeBack(manager);
        assertTrue(runner.await(() -> rows(list).equals(List.of("我的家"))));

        // leave a home the user was added to
        Map<?, ?> other = (Map<?, ?>) ((List<?>) otherPhone("13800000088", "other88", "home/list")).get(0);
        otherPhone("13800000088", "other88", "create/home", "home_id", id(other.get("home_id")), "home_name", "邻居家");
        // permission "0" is sent as the other phone's own request, adding this user to 邻居家 without
        // going through the UI.
        otherPhone("13800000088", "other88", "add/home/member", "home_id", id(other.get("home_id")),
                "member_name", "13800000008", "call", "邻居", "zone", "86", "permission", "0");
        comeBack(manager);
        assertTrue(runner.await(() -> rows(list).contains("邻居家")));
        // The row is found by its name, since its position depends on how the cloud orders the
        // homes.
        setting = openHome(list, rows(list).indexOf("邻居家"));
        assertEquals(setting.getString(R.string.left_home), ((TextView) setting.findViewById(R.id.txt_left_manage)).getText().toString());
        setting.findViewById(R.id.txt_left_manage).performClick();
        confirm();
        assertTrue(runner.await(setting::isFinishing));
        comeBack(manager);
        assertTrue(runner.await(() -> rows(list).equals(List.of("我的家"))));
        // Read from the other account's side after leaving: the home detail lists a single member.
        assertEquals(1, ((List<?>) ((Map<?, ?>) otherPhone("13800000088", "other88", "home/detail", "home_id", id(other.get("home_id")))).get("member")).size());
    }

    /** Add a member by phone (country picked), see them, change their role and name, the member sees the home, remove them. */
    @Test
    public void members() {
        // The account that will be added as a member; it must exist before the add-member request.
        runner.cloud.addAccount("13800000099", "bbb999");
        HomeActivity home = (HomeActivity) runner.signIn("13800000009", "abc123");
        FamilyManagerActivity manager = openHomes(home);
        RecyclerView homes = manager.findViewById(R.id.rec_family);
        assertTrue(runner.await(() -> rows(homes).size() == 1));
        FamilySetting setting = openHome(homes, 0);
        RecyclerView members = setting.findViewById(R.id.recycler_member);
        // A new home lists only its owner.
        assertEquals(1, members.getAdapter().getItemCount());

        setting.findViewById(R.id.txt_add_member).performClick();
        AddMemberActivity add = (AddMemberActivity) runner.next();
        add.findViewById(R.id.rlt_select_country_number).performClick();
        SelectCountryActivity countries = (SelectCountryActivity) runner.next();
        runner.settle(100);
        ListView list = countries.findViewById(R.id.lv_main);
        int hongKong = 0;
        while (!"852".equals(((CountryInfo) list.getAdapter().getItem(hongKong)).getCountryCode())) hongKong++;
        list.performItemClick(null, hongKong, hongKong);
        // Hands the country picker's result back to AddMemberActivity by hand.
        shadowOf(add).receiveResult(countries.getIntent(), shadowOf(countries).getResultCode(), shadowOf(countries).getResultIntent());
        // The country code label ends with the chosen code, whatever text comes before it.
        assertTrue(((TextView) add.findViewById(R.id.txt_countryCode)).getText().toString().endsWith("+852"));
        ((EditText) add.findViewById(R.id.edt_member_number)).setText("13800000099");
        ((EditText) add.findViewById(R.id.edt_family_nickName)).setText("老王");
        add.findViewById(R.id.rlt_next_step).performClick();
        // The next-step tap opens a role dialog; its takePhoto option is the choice that leads to
        // the manger_member role checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.takePhoto).performClick();
        add.findViewById(R.id.title_right).performClick();
        assertTrue(runner.await(add::isFinishing));
        comeBack(setting);
        assertTrue(runner.await(() -> members.getAdapter().getItemCount() == 2));
        // row() joins a row's visible texts: remark name, phone and role.
        assertEquals("老王 13800000099 " + setting.getString(R.string.manger_member), row(members, 1));

        // the member's own account sees the home
        assertEquals(2, ((List<?>) otherPhone("13800000099", "bbb999", "home/list")).size());

        // change the member's role and remark name
        runner.current = setting;
        // Uses the laid-out holder, so the RecyclerView has laid the rows out by this point.
        members.findViewHolderForAdapterPosition(1).itemView.performClick();
        FamilyMemberActivity member = (FamilyMemberActivity) runner.next();
        assertEquals("13800000099", ((TextView) member.findViewById(R.id.txt_account)).getText().toString());
        member.findViewById(R.id.rlt_auth).performClick();
        // choosePhoto in the role dialog switches the role to member, as the row check below
        // shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.choosePhoto).performClick();
        member.findViewById(R.id.txt_remarks_name).performClick();
        // The remark tap opens an AlertDialog whose edt_content holds the new name.
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.edt_content)).setText("王叔");
        remark.findViewById(R.id.txt_confirm).performClick();
        // Both changes go to the cloud; settling lets their replies arrive before the setting
        // screen is resumed.
        runner.settle(500);
        comeBack(setting);
        assertTrue(runner.await(() -> row(members, 1).equals("王叔 13800000099 " + setting.getString(R.string.member))));

        // remove the member
        member.findViewById(R.id.txt_del_member).performClick();
        confirm();
        assertTrue(runner.await(member::isFinishing));
        comeBack(setting);
        assertTrue(runner.await(() -> members.getAdapter().getItemCount() == 1));
        // Once removed, the member's account is back to its own single home.
        assertEquals(1, ((List<?>) otherPhone("13800000099", "bbb999", "home/list")).size());
    }

    /** List the rooms and a room's devices, delete a room, add one; the device list's room tabs follow. */
    @Test
    public void rooms() {
        HomeActivity home = (HomeActivity) runner.signIn("13800000010", "abc123");
        // Sign-in stores the current home's id in ProjectContext.preferences, and the cloud calls
        // below need it.
        String homeId = ProjectContext.preferences.getString("home_id");
        String livingRoom = null;
        // Looks up 客厅's room_id from the cloud's room list, so the device can be placed in that
        // room.
        for (Object room : (List<?>) otherPhone("13800000010", "abc123", "room/list", "home_id", homeId)) {
            if ("客厅".equals(((Map<?, ?>) room).get("room_name"))) livingRoom = id(((Map<?, ?>) room).get("room_id"));
        }
        // A device made directly in the cloud in 客厅, so that room's device list and the later tab
        // both show 台灯.
        otherPhone("13800000010", "abc123", "create/device", "device_id", "PLUG0010", "product_id", "201",
                "device_name", "台灯", "home_id", homeId, "room_id", livingRoom);

        FamilyManagerActivity manager = openHomes(home);
        RecyclerView homes = manager.findViewById(R.id.rec_family);
        assertTrue(runner.await(() -> rows(homes).size() == 1));
        FamilySetting setting = openHome(homes, 0);
        setting.findViewById(R.id.rlt_family_manage).performClick();
        FamilyRoomMangagerActivity roomManager = (FamilyRoomMangagerActivity) runner.next();
        RecyclerView rooms = roomManager.findViewById(R.id.recycler_rooms_devices);
        // A new home's default rooms, in this order.
        assertTrue(runner.await(() -> rows(rooms).equals(List.of("客厅", "主卧", "次卧", "厨房"))));

        // a room's devices
        click(rooms, 0, 0);
        RoomsDeviceActivity roomDevices = (RoomsDeviceActivity) runner.next();
        assertEquals("客厅", ((TextView) roomDevices.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("台灯"), rows(roomDevices.findViewById(R.id.Recycler_devices)));
        roomDevices.finish();
        // gone() drops the finished screen, so it does not stay in what the runner sees next.
        AppRunner.gone(roomDevices);

        // delete the kitchen in FamilyRoomEditActivity
        runner.current = roomManager;
        roomManager.findViewById(R.id.title_right).performClick();
        FamilyRoomEditActivity edit = (FamilyRoomEditActivity) runner.next();
        RecyclerView editList = edit.findViewById(R.id.recycler_room_edit);
        // Row 3 is 厨房; its delete icon asks to confirm first.
        click(editList, 3, R.id.img_del_icon);
        confirm();
        assertTrue(runner.await(() -> rows(editList).equals(List.of("客厅", "主卧", "次卧"))));
        edit.findViewById(R.id.title_right).performClick();
        // Checked without await: save finishes the edit screen within the click itself.
        assertTrue(edit.isFinishing());
        AppRunner.gone(edit);
        comeBack(roomManager);
        assertTrue(runner.await(() -> rows(rooms).equals(List.of("客厅", "主卧", "次卧"))));

        // add a study and a dining room, picked from AddRoomActivity's default names: after each the
        // room list shows it, and only the home screen stays below the list
        for (String room : List.of("书房", "餐厅")) {
            roomManager.findViewById(R.id.txt_add_member).performClick();
            AddRoomActivity addRoom = (AddRoomActivity) runner.next();
            RecyclerView names = addRoom.findViewById(R.id.rec_room_list);
            // The default names are looked up by text, so their order in the list does not matter.
            click(names, rows(names).indexOf(room), 0);
            assertEquals(room, ((EditText) addRoom.findViewById(R.id.edt_room_name)).getText().toString());
            addRoom.findViewById(R.id.title_right).performClick();
            assertTrue(runner.await(addRoom::isFinishing));
            AppRunner.gone(addRoom);
            // Adding a room finishes the manager and setting screens, while the room manager and
            // home stay open beneath.
            assertTrue(manager.isFinishing() && setting.isFinishing());
            assertFalse(roomManager.isFinishing() || home.isFinishing());
            comeBack(roomManager);
            assertTrue(runner.await(() -> rows(rooms).contains(room)));
        }

        // the next start shows the rooms as tabs of DevicesListFragment, the lamp under the living room
        home = runner.open(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tab);
        assertTrue(runner.await(() -> tabs.getTabCount() == 6));
        assertEquals("书房", tabs.getTabAt(4).getText().toString());
        // Tab 1 is 客厅, the room where the lamp was created.
        tabs.getTabAt(1).select();
        // An effectively final copy, because home is reassigned above and the lambda cannot
        // capture it.
        HomeActivity shown = home;
        assertTrue(runner.await(() -> shown.findViewById(R.id.txt_dec_name) != null
                && "台灯".equals(((TextView) shown.findViewById(R.id.txt_dec_name)).getText().toString())));
    }

    // ------------------------------------------------------------------ helpers

    private FamilyManagerActivity openHomes(HomeActivity home) {
        // The my tab holds the entry row for the homes list.
        tab(home, R.id.navigation_my);
        home.findViewById(R.id.rlt_family).performClick();
        return (FamilyManagerActivity) runner.next();
    }

    /**
     * Opens the home at that adapter position; the settle gives FamilySetting time to load its
     * details and members before callers read them.
     */
    private FamilySetting openHome(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        FamilySetting setting = (FamilySetting) runner.next();
        runner.settle(300);
        return setting;
    }

    /** The homes HomeFragment's switcher offers when its title is tapped. */
    private List<String> switcher(HomeActivity home) {
        // Tab 1's nickname title opens the switcher as a PopupWindow, which is then read from the
        // application shadow.
        tabView(home, 1).findViewById(R.id.txt_nickname).performClick();
        PopupWindow popup = shadowOf(runner.app).getLatestPopupWindow();
        List<String> homes = items(popup.getContentView().findViewById(R.id.list));
        popup.dismiss();
        return homes;
    }

    /** The view of HomeActivity's tab fragment (0 devices, 1 home, 2 my). */
    private static View tabView(HomeActivity home, int position) {
        // HomeActivity adds its tab fragments under the tags "fragment0" to "fragment2".
        return home.getSupportFragmentManager().findFragmentByTag("fragment" + position).getView();
    }

    private void tab(HomeActivity home, int item) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // Settling lets the fragment for the chosen tab attach and load.
        runner.settle(100);
    }

    /** The user comes back to a screen: it pauses and resumes as when the screen above it closes. */
    private void comeBack(Activity screen) {
        // Pause then resume, in that order, runs the screen's onResume reload as a real return
        // would.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(screen);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(screen);
        runner.current = screen;
    }

    /** The first text of each row the list's adapter makes, laid out or not. */
    private static List<String> rows(RecyclerView list) {
        // A new holder is made and bound for every position, so rows off screen or not yet laid
        // out are read too; only each row's first visible, non-empty text is kept.
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            out.add(texts(holder.itemView).get(0));
        }
        return out;
    }

    /** Taps a row of the list (0: the row itself) or a view in it, as bound by the list's adapter. */
    private static void click(RecyclerView list, int position, int viewId) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binding a holder by hand attaches the adapter's click listeners to it, so the tap
        // reaches the same handler a laid-out row would.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        (viewId == 0 ? holder.itemView : holder.itemView.findViewById(viewId)).performClick();
    }

    /** All texts of one row, joined by spaces. */
    private static String row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return String.join(" ", texts(holder.itemView));
    }

    private static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        // getView with no view to recycle builds a fresh row for each item of the popup's list.
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(texts(list.getAdapter().getView(i, null, list)).get(0));
        return out;
    }

    private static void confirm() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        // Taps the latest AlertDialog's positive button, then idles the main looper so work posted
        // by the handler runs before the caller goes on.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String id(Object number) {
        // Gson reads JSON numbers in an untyped Map as Double, so an id parsed as 12.0 comes back
        // as "12".
        return String.valueOf(((Number) number).intValue());
    }

    /** Another phone, signed in to this account, calls the cloud itself; returns the reply's data. */
    private Object otherPhone(String phone, String password, String path, String... params) {
        // Signs in on every call and keeps no token, so each call works on its own regardless of
        // the app's own session.
        String token = (String) ((Map<?, ?>) post("login/account", null, "username", phone, "password", password)).get("token");
        return post(path, token, params);
    }

    private Object post(String path, String token, String... params) {
        try {
            // Parsed into an untyped Map; code is compared as the string "0", and a failure
            // message shows the whole reply.
            Map<?, ?> reply = new Gson().fromJson(runner.post(path, token, params).toString(), Map.class);
            assertEquals(reply.toString(), "0", reply.get("code"));
            return reply.get("data");
        } catch (IOException | JSONException e) {
            // The checked parse and IO errors become an AssertionError, so they fail the test
            // where they happen.
            throw new AssertionError(e);
        }
    }

    private static List<String> texts(View root) {
        // Only visible TextViews with text count, so hidden or empty labels do not shift the
        // positions rows() and row() read.
        return AppRunner.texts(root, t -> t.getVisibility() == View.VISIBLE && t.getText().length() > 0);
    }
}
