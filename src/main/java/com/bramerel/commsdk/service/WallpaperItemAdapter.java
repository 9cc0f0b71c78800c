/*
 * Binds a list of PushModel entries to rows that show an icon, a name and a description, with
 * layouts and ids looked up by type and name through MResource. Icons come from AsyncImageLoader:
 * a non-null return is shown at once, otherwise a default picture is shown until the callback sets
 * the image. Each icon view is tagged with its URL, so the callback finds the view through the
 * ListView given to the constructor and updates only a row still tagged with that URL.
 */
package com.bramerel.commsdk.service;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerel.commsdk.model.PushModel;
import com.bramerel.commsdk.util.MResource;

import java.util.List;

public class WallpaperItemAdapter extends BaseAdapter {
	private Context context;
	private List<PushModel> wallpaperModelList;
	private AsyncImageLoader imageDownloader;
	private ListView listview;

	public WallpaperItemAdapter(Context context, List<PushModel> wallpaperModelList, ListView listview) {
		this.context = context;
		this.wallpaperModelList = wallpaperModelList;
		if (imageDownloader == null) {
			imageDownloader = AsyncImageLoader.getImgInstance(context);
		}
		this.listview = listview;
	}

	public int getCount() {
		return wallpaperModelList.size();
	}

	public PushModel getItem(int position) {
		return wallpaperModelList.get(position);
	}

	public long getItemId(int position) {
		// The row id is the position, so ids shift when the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		final PushModel wallpaperModel = wallpaperModelList.get(position);
		// Child views are looked up once per inflated row; a recycled row reuses the holder stored
		// in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(MResource.getIdByName(context, "layout", "wallpaperlistview_item"), null);
			holder.wallpaperIcon = (ImageView) convertView.findViewById(MResource.getIdByName(context, "id", "tvWallpaperIcon"));
			holder.wallpaperName = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tvWallpaperName"));
			holder.wallpaperDesc = (TextView) convertView.findViewById(MResource.getIdByName(context, "id", "tvWallpaperDesc"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Must be set before loadDrawable so a callback for this URL can find this row. A recycled
		// row's old tag is replaced, so a late image for its previous URL no longer reaches it.
		holder.wallpaperIcon.setTag(wallpaperModel.getWallpaperIconURL());
		Drawable cacheImage = imageDownloader.loadDrawable(wallpaperModel.getWallpaperIconURL(), new AsyncImageLoader.ImageCallback() {

			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {

				// 根据tag获取需要替换的view，然后将其背景替换
				View imageViewByTag = listview.findViewWithTag(wallpaperModel.getWallpaperIconURL());
				// Null when no visible row is still tagged with this URL, e.g. after scrolling or
				// reuse.
				if (imageViewByTag != null) {
					imageViewByTag.setBackgroundDrawable(imageDrawable);
				}
			}

		});
		// A null means the image is not ready yet; the default picture stays until the callback
		// replaces it.
		if (cacheImage == null) {
			holder.wallpaperIcon.setBackgroundResource(MResource.getIdByName(context, "drawable", "app_default"));
		} else {
			holder.wallpaperIcon.setBackgroundDrawable(cacheImage);
		}
		holder.wallpaperName.setText(wallpaperModel.getWallpaperName());
		holder.wallpaperDesc.setText(wallpaperModel.getWallpaperDesc());
		return convertView;
	}

	/**
	 * Holds a row's child views, stored as the convert view's tag.
	 */
	class ViewHolder {
		ImageView wallpaperIcon;
		TextView wallpaperName;
		TextView wallpaperDesc;
	}
}
