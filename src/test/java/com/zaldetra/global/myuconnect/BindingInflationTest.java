/*
 * Inflates several of the app's layouts under Robolectric with AppTheme and checks that each
 * binding over them holds only views from its own root's tree. Data bindings are built directly as
 * BindingImpl over an inflated root, and also once through DataBindingUtil so the generated mapper
 * is exercised. View bindings go through their static inflate. Every check goes through
 * assertFindsViews, which reads the binding's public fields by reflection and recurses into
 * included bindings.
 */
package com.zaldetra.global.myuconnect;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.viewbinding.ViewBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.databinding.ActivityVideosBindingImpl;
import com.zaldetra.global.myuconnect.databinding.CardHeadunitBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentPdfReaderBinding;
import com.zaldetra.global.myuconnect.databinding.ClimateBottomSheetBinding;
import com.zaldetra.global.myuconnect.databinding.DialogGenericPickerBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentSendGoMainBindingImpl;
import com.zaldetra.global.myuconnect.databinding.FragmentWebviewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The main app's bindings inflate their layouts from src/main/res with the app's theme and find
 * every view they hold inside the inflated tree. The data bindings are built as their mapper
 * builds them: the BindingImpl over the inflated root.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {
    /**
     * One inflater, themed with AppTheme, is shared by every test, so layouts inflate with the
     * app's theme rather than the bare application context.
     */
    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    /** Each view (and each included layout's binding) the binding holds lies in its root's tree. */
    public static void assertFindsViews(ViewBinding binding) throws IllegalAccessException {
        View root = binding.getRoot();
        int views = 0;
        // getFields returns only public fields, inherited ones included, and those are where
        // bindings expose their views.
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            // An included layout's binding is checked on its own first. Its root is then checked
            // as one more view of this binding.
            if (value instanceof ViewBinding) {
                assertFindsViews((ViewBinding) value);
                value = ((ViewBinding) value).getRoot();
            } else if (!View.class.isAssignableFrom(field.getType())) {
                continue;
            }
            assertNotNull(field.getName() + " not found", value);
            View view = (View) value;
            while (view != root && view.getParent() instanceof View) view = (View) view.getParent();
            assertSame(field.getName() + " lies outside the binding's root", root, view);
            views++;
        }
        // A binding in which no field was counted fails, so a binding exposing no views can't pass
        // unnoticed.
        assertTrue("the binding holds no view", views > 0);
    }

    private View inflate(int layout) {
        // A null parent with attachToRoot false returns the layout's own root view, detached.
        return inflater.inflate(layout, null, false);
    }

    @Test
    public void dataBindingsFindTheirViews() throws Exception {
        View sendGo = inflate(R.layout.fragment_send_go_main);
        // The null first argument is the DataBindingComponent, and sendGo becomes the binding's
        // root, as the next line checks.
        FragmentSendGoMainBindingImpl sendGoBinding = new FragmentSendGoMainBindingImpl(null, sendGo);
        assertSame(sendGo, sendGoBinding.getRoot());
        assertFindsViews(sendGoBinding);
        assertFindsViews(new ActivityVideosBindingImpl(null, inflate(R.layout.activity_videos)));
        assertFindsViews(new CardHeadunitBindingImpl(null, inflate(R.layout.card_headunit)));
        assertFindsViews(new DialogGenericPickerBindingImpl(null, inflate(R.layout.dialog_generic_picker)));
    }

    /** DataBindingUtil finds the app's mapper and builds each layout's binding over it. */
    @Test
    public void mapperBuildsTheDataBindings() throws Exception {
        // DataBindingUtil chooses the binding class through the app's mapper, so getting
        // FragmentSendGoMainBindingImpl back shows the mapper knows this layout.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.fragment_send_go_main, null, false)
                instanceof FragmentSendGoMainBindingImpl);
        assertFindsViews(DataBindingUtil.inflate(inflater, R.layout.card_headunit, null, false));
    }

    @Test
    public void viewBindingsFindTheirViews() throws Exception {
        assertFindsViews(FragmentWebviewBinding.inflate(inflater));
        assertFindsViews(ClimateBottomSheetBinding.inflate(inflater));
        assertFindsViews(FragmentPdfReaderBinding.inflate(inflater));
    }
}
