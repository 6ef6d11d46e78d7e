/*
 * One-line static forwarders over Material Components views and a Collection, each returning
 * whatever its callee returns. Each either reads or sets one view property (translationZ,
 * elevation, state animator, outline provider, path motion, window insets, autofill id, focus
 * flags) or passes an autofill request straight through. The class has no fields, so its calls
 * need no particular order. Every method dereferences its first argument and so throws
 * NullPointerException on null.
 */
package com.google.common.base;

import android.animation.StateListAnimator;
import android.transition.PathMotion;
import android.view.ViewOutlineProvider;
import android.view.ViewStructure;
import android.view.WindowInsets;
import android.view.autofill.AutofillId;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.transition.platform.MaterialContainerTransform;

import java.util.Collection;
import java.util.Spliterator;

public final class Optional$$ExternalSyntheticApiModelOutline0 {

    /**
     * Returns translationZ, which the platform adds to elevation to get the view's z. m$1 further
     * down returns elevation alone.
     */
    public static float m(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getTranslationZ();
    }

    public static StateListAnimator m_2(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getStateListAnimator();
    }

    public static PathMotion m(MaterialContainerTransform materialContainerTransform) {
        return materialContainerTransform.getPathMotion();
    }

    public static WindowInsets m(BaseTransientBottomBar.SnackbarBaseLayout snackbarBaseLayout) {
        return snackbarBaseLayout.getRootWindowInsets();
    }

    public static AutofillId m(TextInputLayout textInputLayout) {
        return textInputLayout.getAutofillId();
    }

    /**
     * Returns the collection's own spliterator, so traits such as SIZED or ORDERED come from the
     * concrete collection type.
     */
    public static Spliterator m(Collection collection) {
        return collection.spliterator();
    }

    public static void m(AppBarLayout appBarLayout, ViewOutlineProvider viewOutlineProvider) {
        appBarLayout.setOutlineProvider(viewOutlineProvider);
    }

    public static void m(MaterialToolbar materialToolbar, boolean z) {
        materialToolbar.setTouchscreenBlocksFocus(z);
    }

    public static void m(FloatingActionButton floatingActionButton, StateListAnimator stateListAnimator) {
        floatingActionButton.setStateListAnimator(stateListAnimator);
    }

    /**
     * Makes the view rebuild its outline from its current ViewOutlineProvider, so a provider set
     * through the next method only takes effect once the outline is invalidated.
     */
    public static void m(ShapeableImageView shapeableImageView) {
        shapeableImageView.invalidateOutline();
    }

    public static void m(ShapeableImageView shapeableImageView, ViewOutlineProvider viewOutlineProvider) {
        shapeableImageView.setOutlineProvider(viewOutlineProvider);
    }

    public static void m(NavigationBarItemView navigationBarItemView, boolean z) {
        navigationBarItemView.setDefaultFocusHighlightEnabled(z);
    }

    /**
     * i is forwarded unchanged as the flags value of the autofill request.
     */
    public static void m(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillStructure(viewStructure, i);
    }

    public static float m$1(FloatingActionButton floatingActionButton) {
        return floatingActionButton.getElevation();
    }

    /**
     * Has the same parameter list as the m overload above and differs from it only by name, so
     * callers choose the virtual-structure path by calling m$1.
     */
    public static void m$1(TextInputLayout textInputLayout, ViewStructure viewStructure, int i) {
        textInputLayout.onProvideAutofillVirtualStructure(viewStructure, i);
    }
}
