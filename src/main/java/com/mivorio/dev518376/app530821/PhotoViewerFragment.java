package com.mivorio.dev518376.app530821;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo viewer: the photo with its title, and its caption shown or hidden.
 */
public class PhotoViewerFragment extends Fragment {

	private static final String ASSET_PATH = "assetPath";
	private static final String TITLE = "title";
	private static final String CAPTION = "caption";
	private static final String CAPTIONS_VISIBLE = "captionsVisible";

	private BitmapCache cache;
	private TextView captionView;

	public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
			boolean captionsVisible, BitmapCache cache) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString(ASSET_PATH, assetPath);
		args.putString(TITLE, title);
		args.putString(CAPTION, caption);
		args.putBoolean(CAPTIONS_VISIBLE, captionsVisible);
		fragment.setArguments(args);
		fragment.cache = cache;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) page.findViewById(R.id.title)).setText(args.getString(TITLE));
		captionView = page.findViewById(R.id.caption);
		captionView.setText(args.getString(CAPTION));
		showCaption(args.getBoolean(CAPTIONS_VISIBLE), false);

		// A page restored by the pager was not made by newInstance: it takes the process's cache.
		if (cache == null) {
			cache = BitmapCache.getInstance(getActivity());
		}
		String assetPath = args.getString(ASSET_PATH);
		ImageView photo = page.findViewById(R.id.photo);
		// Its long-press menu is the activity's context menu.
		registerForContextMenu(photo);
		photo.setTag(assetPath);
		BitmapDrawable drawable = cache.get(assetPath, new ThumbnailLoadTask(photo, assetPath));
		if (drawable != null) {
			photo.setImageDrawable(drawable);
			photo.setTag(null);
		}
		return page;
	}

	/**
	 * Shows or hides the caption, fading it only when animate is true. The state is kept for a
	 * view made later.
	 */
	public void setCaptionState(boolean visible, boolean animate) {
		getArguments().putBoolean(CAPTIONS_VISIBLE, visible);
		if (captionView != null) {
			showCaption(visible, animate);
		}
	}

	private void showCaption(final boolean visible, boolean animate) {
		final TextView caption = captionView;
		caption.animate().cancel();
		if (animate) {
			caption.setVisibility(View.VISIBLE);
			caption.animate().alpha(visible ? 1f : 0f).withEndAction(new Runnable() {
				@Override
				public void run() {
					caption.setVisibility(visible ? View.VISIBLE : View.GONE);
				}
			});
		} else {
			caption.setAlpha(visible ? 1f : 0f);
			caption.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}
}
