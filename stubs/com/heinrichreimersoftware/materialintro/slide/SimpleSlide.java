/*
 * Builds the slide's view straight from the layout given to the builder. The builder has no
 * default layout, so layout(...) must be called or inflating resource 0 fails. Material-intro's
 * SimpleSlide instead backs each slide with a fragment and falls back to its own layout.
 */
package com.heinrichreimersoftware.materialintro.slide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stand-in for material-intro's SimpleSlide: a title, a description and an image shown in the
 * slide's own layout, whose views carry the ids android:id/title, android:id/summary and
 * android:id/icon, on the slide's background colour. A slide may list permissions that must be
 * granted before the intro moves on.
 */
public class SimpleSlide implements Slide {
    private final Builder builder;

    private SimpleSlide(Builder builder) {
        this.builder = builder;
    }

    @Override
    public View createView(Context context) {
        View view = LayoutInflater.from(context).inflate(builder.layout, null);
        view.setBackgroundColor(context.getColor(builder.background));
        ((TextView) view.findViewById(android.R.id.title)).setText(
                builder.title != null ? builder.title : context.getText(builder.titleRes));
        ((TextView) view.findViewById(android.R.id.summary)).setText(
                builder.description != null ? builder.description : context.getText(builder.descriptionRes));
        ((ImageView) view.findViewById(android.R.id.icon)).setImageResource(builder.image);
        return view;
    }

    @Override
    public int getBackgroundDark() {
        return builder.backgroundDark;
    }

    @Override
    public String[] getPermissions() {
        return builder.permissions;
    }

    public static class Builder {
        private CharSequence title;
        private int titleRes;
        private CharSequence description;
        private int descriptionRes;
        private int image;
        private int background;
        private int backgroundDark;
        private int layout;
        private String[] permissions = new String[0];

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder title(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public Builder description(CharSequence description) {
            this.description = description;
            return this;
        }

        public Builder description(int descriptionRes) {
            this.descriptionRes = descriptionRes;
            return this;
        }

        public Builder image(int image) {
            this.image = image;
            return this;
        }

        public Builder background(int background) {
            this.background = background;
            return this;
        }

        public Builder backgroundDark(int backgroundDark) {
            this.backgroundDark = backgroundDark;
            return this;
        }

        public Builder layout(int layout) {
            this.layout = layout;
            return this;
        }

        public Builder permissions(String[] permissions) {
            this.permissions = permissions;
            return this;
        }

        public SimpleSlide build() {
            return new SimpleSlide(this);
        }
    }
}
