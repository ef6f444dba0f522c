/*
 * Builds one pager page from its arguments: asset path, title, caption and a caption-visible flag.
 * The flag is kept in the arguments bundle rather than a field, so setCaptionVisible can change it
 * before or after the view exists, and showCaption reads it back whenever the view is built. The
 * photo is requested from ImageCache. A hit is shown at once; a miss leaves the asset path in the
 * view's tag, so the later callback can check that the view still wants that image.
 */
package com.ixlerel.dev16932.app783758;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_VISIBLE = "captions_visible";

    private ImageCache imageCache;
    private View captionPanel;

    /**
     * The cache is stored as a plain field, not as an argument, so it is lost when the system
     * recreates the fragment; onCreateView covers that case.
     */
    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionsVisible, ImageCache cache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTIONS_VISIBLE, captionsVisible);
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // The stored flag is applied without animation, so a freshly built page starts in the
        // current caption state.
        showCaption(false);

        // A page the pager restores after a rotation was not handed a cache
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        String assetPath = args.getString(ARG_ASSET_PATH);
        // The tag must be set before the load so that a late callback finds a match; clearing it
        // after a hit means no earlier pending callback for this view will replace the image.
        photo.setTag(assetPath);
        BitmapDrawable drawable = imageCache.loadDrawable(assetPath, new ImageLoadCallback(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        // A long press opens the viewer activity's context menu
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the panel cleared, setCaptionVisible only stores the flag until the next
        // onCreateView.
        captionPanel = null;
    }

    /**
     * Shows or hides the caption panel, fading when animate is set. Before the view exists the
     * state is kept for it.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        // This needs non-null arguments, which pages built by newInstance always have.
        getArguments().putBoolean(ARG_CAPTIONS_VISIBLE, visible);
        if (captionPanel != null) {
            showCaption(animate);
        }
    }

    private void showCaption(boolean animate) {
        boolean visible = getArguments().getBoolean(ARG_CAPTIONS_VISIBLE);
        // The fade runs only when visibility actually changes; hiding a panel that is already GONE
        // just sets GONE again without animating.
        if (animate && visible != (captionPanel.getVisibility() == View.VISIBLE)) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
