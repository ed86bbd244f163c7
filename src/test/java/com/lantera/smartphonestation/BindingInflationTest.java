package com.lantera.smartphonestation;

import static com.zaldetra.global.myuconnect.BindingInflationTest.assertFindsViews;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fca.myconnect.iap.R;
import com.google.android.material.card.MaterialCardView;
import com.lantera.smartphonestation.core.databinding.SpsLayoutSpsRadioTunerTabGroupBinding;
import com.lantera.smartphonestation.databinding.SpsViewItemAppConfigurationDownloadableItemBinding;
import com.lantera.smartphonestation.databinding.SpsViewPartHomeConnectionBarAmiBinding;
import com.lantera.smartphonestation.databinding.SpsViewPartHomeInfoCarWeatherAndTimeBinding;
import com.lantera.smartphonestation.feature.magicbutton.databinding.SpsFragmentMagicButtonBridgeBinding;
import com.lantera.smartphonestation.feature.musicsearchui.databinding.SpsFragmentMusicSearchPlayerContentBinding;
import com.lantera.smartphonestation.feature.radiotuner.databinding.SpsViewRadioTunerBandSelectorBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The bindings inflate their layouts from src/main/res with the app's theme and find every view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflationTest {
    private final LayoutInflater inflater =
            LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));

    @Test
    public void bandSelectorFindsItsMaterialViews() {
        SpsViewRadioTunerBandSelectorBinding b = SpsViewRadioTunerBandSelectorBinding.inflate(inflater);
        assertTrue(b.bandSwitchButton instanceof MaterialCardView);
        assertNotNull(b.currentBandLabel);
        assertNotNull(b.currentBandLayout);
        assertNotNull(b.signalStrength);
    }

    @Test
    public void mergeLayoutBindsItsIncludedTabs() {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        SpsLayoutSpsRadioTunerTabGroupBinding b = SpsLayoutSpsRadioTunerTabGroupBinding.inflate(inflater, parent);
        assertSame(parent, b.getRoot());
        assertNotNull(b.all.getRoot());
        assertNotNull(b.favourites.getRoot());
        assertNotNull(b.pager);
        assertNotNull(b.next);
        assertNotNull(b.previous);
    }

    @Test
    public void homeAndPlayerScreensFindTheirViews() throws Exception {
        assertFindsViews(SpsFragmentMusicSearchPlayerContentBinding.inflate(inflater));
        assertFindsViews(SpsFragmentMagicButtonBridgeBinding.inflate(inflater));
        assertFindsViews(SpsViewPartHomeInfoCarWeatherAndTimeBinding.inflate(inflater));
        assertFindsViews(SpsViewPartHomeConnectionBarAmiBinding.inflate(inflater));
        assertFindsViews(SpsViewItemAppConfigurationDownloadableItemBinding.inflate(inflater));
    }
}
