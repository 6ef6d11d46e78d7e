/*
 * Static helpers that each pass their arguments unchanged to one member of the first argument.
 * They read the application or its context from a SystemJobService, finish a job, save styleable
 * attribute data on a RecyclerView or ViewPager2, or set a window's cutout mode. The class holds
 * no state, so the calls may come in any order. A null first argument throws NullPointerException.
 */
package androidx.tracing;

import android.app.Application;
import android.app.job.JobParameters;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.impl.background.systemjob.SystemJobService;

public final class Trace$$ExternalSyntheticApiModelOutline0 {

    public static Application m(SystemJobService systemJobService) {
        return systemJobService.getApplication();
    }

    public static Context m_2(SystemJobService systemJobService) {
        return systemJobService.getApplicationContext();
    }

    /**
     * Writes the public field directly rather than through a setter, and the int is stored exactly
     * as given with no range check.
     */
    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m(RecyclerView recyclerView, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        recyclerView.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    public static void m(ViewPager2 viewPager2, Context context, int[] iArr, AttributeSet attributeSet, TypedArray typedArray, int i, int i2) {
        viewPager2.saveAttributeDataForStyleable(context, iArr, attributeSet, typedArray, i, i2);
    }

    /**
     * z becomes jobFinished's second argument, which in the platform API asks for the job to be
     * rescheduled.
     */
    public static void m(SystemJobService systemJobService, JobParameters jobParameters, boolean z) {
        systemJobService.jobFinished(jobParameters, z);
    }
}
