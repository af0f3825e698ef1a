package com.lanlalor.infi.publish;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.lanlalor.infi.databinding.PublishStoryChooseButtonBinder;
import com.lanlalor.infi.publish.add.choose.PublishStoryChooseActivity;
import com.lanlalor.infi.publish.add.textlink.PublishStoryAddTextOrLinkActivity;
import com.lanlalor.infi.publish.edit.story.EditStoryActivity;
import com.lanlalor.infi.publish.model.PublishItem;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 54 and 58: on the choose screen the link button opens the text-or-link screen; the link
 * typed there (without a scheme) comes back as an item, which the choose screen hands to the
 * story editor.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishStoryChooseActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void linkBecomesTheNewStorysItem() throws Exception {
        String email = "fay" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-7", "Fay", "Orr");
        AppStart.logIn(email, "secret-pass-7");
        PublishStoryChooseActivity choose = Robolectric.buildActivity(PublishStoryChooseActivity.class,
                PublishStoryChooseActivity.getStartIntent(RuntimeEnvironment.getApplication(), "user", "self", false)).setup().get();

        findButton(choose.getWindow().getDecorView(), "link").btn.performClick();
        ShadowActivity.IntentForResult forLink = shadowOf(choose).getNextStartedActivityForResult();
        assertEquals(PublishStoryAddTextOrLinkActivity.class.getName(), forLink.intent.getComponent().getClassName());

        PublishStoryAddTextOrLinkActivity link = Robolectric.buildActivity(PublishStoryAddTextOrLinkActivity.class, forLink.intent).setup().get();
        link.getBinder().mainInput.setText("example.com/lake");
        link.getBinder().subInput.setText("The lake");
        AppStart.settle();
        link.getBinder().nextButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(link).getResultCode());

        shadowOf(choose).receiveResult(forLink.intent, Activity.RESULT_OK, shadowOf(link).getResultIntent());
        Intent edit = shadowOf(choose).getNextStartedActivity();
        assertEquals(EditStoryActivity.class.getName(), edit.getComponent().getClassName());
        List<PublishItem> items = edit.getParcelableArrayListExtra("publishItems");
        assertEquals(1, items.size());
        assertEquals("link", items.get(0).getContentType());
        assertEquals("http://example.com/lake", items.get(0).getContent());
        assertEquals("The lake", items.get(0).getDescription());
    }

    private static PublishStoryChooseButtonBinder findButton(View view, String type) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (binding instanceof PublishStoryChooseButtonBinder
                && type.equals(((PublishStoryChooseButtonBinder) binding).getViewModel().getType())) {
            return (PublishStoryChooseButtonBinder) binding;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                PublishStoryChooseButtonBinder found = findButton(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
