/*
 * Robolectric tests of data binding. One checks that DataBindingUtil resolves about_activity
 * through DataBinderMapperImpl into an AboutActivityBinding with its views found. The other checks
 * FolderBinderMapper's own answers for a view's tag, an unknown layout and an array of views.
 */
package app.folder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.folder.binding.AboutActivityBinding;

import com.nordelor.wallpaper.AboutActivity;
import com.nordelor.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FolderBinderMapperTest {

    @Test
    public void setContentViewBindsTheAboutLayoutThroughTheAppsMapper() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        ViewDataBinding binding = DataBindingUtil.setContentView(activity, R.layout.about_activity);
        assertTrue(binding instanceof AboutActivityBinding);
        assertNotNull(((AboutActivityBinding) binding).rootLayout);
        assertNotNull(activity.findViewById(R.id.toolbar));
    }

    @Test
    public void aKnownLayoutNeedsItsTagAndOthersGiveNull() {
        FolderBinderMapper mapper = new FolderBinderMapper();
        View view = new View(RuntimeEnvironment.getApplication());
        // An untagged root view for a known layout raises a RuntimeException.
        assertThrows(RuntimeException.class, () -> mapper.getDataBinder(null, view, R.layout.about_activity));
        view.setTag("layout/activity_photo_0");
        // A tag belonging to another layout raises IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> mapper.getDataBinder(null, view, R.layout.about_activity));
        // A layout the mapper does not know gives null rather than an exception.
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_main));
        // The multi-view form gives null for this layout.
        assertNull(mapper.getDataBinder(null, new View[0], R.layout.about_activity));
    }
}
