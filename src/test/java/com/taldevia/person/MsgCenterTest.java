/*
 * Tests the message centre. fetch() opens the person centre, which loads the user's messages into
 * the local database, and waits for its unread tip. The message centre then lists three messages.
 * stored() reads back the rows whose Type is null, the same rows Person.login deletes before each
 * test. The first test opens one message in its detail screen and checks that exactly one is then
 * read. The second uses edit mode to refuse an action with no selection, then marks everything
 * read and deletes it all.
 */
package com.taldevia.person;

import static com.taldevia.Backend.click;
import static com.taldevia.Backend.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taldevia.Backend;
import com.taldevia.R;
import com.taldevia.db.dao.Message;
import com.taldevia.db.dao.MessageDao;
import com.taldevia.db.logic.LocalDBController;
import com.taldevia.db.logic.MsgDbLogic;
import com.taldevia.ui.activity.msg.MsgCenterActivity;
import com.taldevia.ui.activity.msg.MsgDetailActivity;
import com.taldevia.ui.home.PersonCenterActivity;
import com.taldevia.utils.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @Before
    public void setUp() {
        Person.login(Person.newUser(Backend.start()).name);
    }

    private static List<Message> stored() {
        // The Type-null filter keeps the test to the user's fetched messages, leaving other rows
        // in the table alone.
        return LocalDBController.getDaoSession().getMessageDao().queryBuilder()
                .where(MessageDao.Properties.Type.isNull()).list();
    }

    /** The person centre fetches the messages since the last date and stores them unread. */
    private static void fetch() {
        PersonCenterActivity center = open(PersonCenterActivity.class, new Intent());
        // The tip becomes visible only once the fetched messages are stored, so this marks the end
        // of the fetch.
        Backend.await(() -> center.findViewById(R.id.news_tip).getVisibility() == View.VISIBLE);
    }

    @Test
    public void messages() {
        fetch();
        // The person centre records the newest message's time as the last date, which limits what
        // the next fetch asks for.
        assertEquals("2026-12-10 14:00:00", PreferenceUtil.getIns().getLastApplyDate());
        MsgCenterActivity centre = open(MsgCenterActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.id_message_base_list);
        // Messages load into the list asynchronously.
        Backend.await(() -> list.getAdapter().getCount() == 3);
        // Robolectric does not lay out the rows by itself. Without this call, getChildAt(0) would
        // return null.
        shadowOf(list).populateItems();
        TextView firstTitle = list.getChildAt(0).findViewById(R.id.id_msg_center_detail_item_title);
        assertEquals("实名认证上线", firstTitle.getText().toString());

        // The shadow's click also records the detail intent that the next line takes.
        shadowOf(list).performItemClick(0);
        Intent detail = shadowOf(centre).getNextStartedActivity();
        assertEquals(MsgDetailActivity.class.getName(), detail.getComponent().getClassName());
        MsgDetailActivity shown = open(MsgDetailActivity.class, detail);
        assertEquals("实名认证上线", ((TextView) shown.findViewById(R.id.msg_detail_title)).getText().toString());
        assertEquals("个人中心已开放实名认证，请上传身份证正反面照片。",
                ((TextView) shown.findViewById(R.id.msg_detail_content)).getText().toString());
        // A read message has status 1 and an unread one status 0, so a sum of 1 means opening the
        // detail marked just that one message.
        int read = 0;
        for (Message m : stored()) {
            read += m.getStatus();
        }
        assertEquals(1, read);
    }

    @Test
    public void messagesEditMarkReadAndDelete() {
        fetch();
        MsgCenterActivity centre = open(MsgCenterActivity.class, new Intent());
        ListView list = centre.findViewById(R.id.id_message_base_list);
        Backend.await(() -> list.getAdapter().getCount() == 3);
        // The edit icon switches the list into selection mode and shows the selection title bar.
        click(centre, R.id.edit_iv);
        assertEquals(View.VISIBLE, centre.findViewById(R.id.msg_center_title_bar).getVisibility());

        click(centre, R.id.id_msg_center_detail_read_flag);
        // Pressing mark-read with nothing selected is refused with a toast.
        Backend.await(() -> "必须先选择一条数据".equals(ShadowToast.getTextOfLatestToast()));

        click(centre, R.id.msg_select_layout);
        click(centre, R.id.id_msg_center_detail_read_flag);
        // After one select click, marking read sets every stored message to status 1, so the
        // selection covered all of them.
        Backend.await(() -> stored().stream().allMatch(m -> m.getStatus() == 1));
        assertTrue(!MsgDbLogic.queryIsHasUnReadMsg());

        // The selection is made again before deleting.
        click(centre, R.id.msg_select_layout);
        click(centre, R.id.id_msg_center_detail_delete);
        Backend.await(() -> stored().isEmpty());
        // With every message deleted, the screen shows its empty layout and a success toast.
        Backend.await(() -> centre.findViewById(R.id.rech_fail_layout).getVisibility() == View.VISIBLE);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
    }
}
