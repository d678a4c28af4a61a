package com.example.test.slideview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.startapp.android.publish.SDKAdPreferences;
import com.startapp.android.publish.StartAppSDK;

import emoicons.com.slides.R;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Everything is set up in onCreateView; no other lifecycle method is overridden.
 */
public class Fragmentclass9 extends Fragment {
    public static final String[] dis = new String[54];
    GridView gridView;
    /**
     * Inflates the layout, starts the ad SDK, fills dis and only then attaches the adapter, whose
     * cells read dis. The surrounding try guards only this setup, since the listeners run later on
     * clicks. On an exception a toast shows its text and the view is returned anyway, possibly
     * without an adapter.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_fragmentclass, container, false);
        try {
            super.onCreate(savedInstanceState);

            StartAppSDK.init(this.getActivity(), getResources().getString(R.string.startappadd), true);


            // Both calls use the startappadd string as the app id; this second call adds ad
            // preferences of age 35 and female.
            StartAppSDK.init(this.getActivity(), getResources().getString(R.string.startappadd), new SDKAdPreferences().setAge(35).setGender(SDKAdPreferences.Gender.FEMALE));
            // The indices 0 to 53 inclusive cover all 54 slots, so this bound must move together
            // with the names loop and both array sizes.
            for (int i = 0; i <= 53; i++) {
                final String name = "xmas_stickers_" + i;
                final int resId = getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
                dis[i] = "drawable://" + resId;
            }
            // Holds each position's resource name so that the click handler can look up the id
            // again.
            String[] names = new String[54];
            for (int i = 0; i <= 53; i++) {
                names[i] = "xmas_stickers_" + i;
            }
            gridView = view.findViewById(R.id.grid);
            // The activity supplies the context from which the adapter takes its LayoutInflater.
            gridView.setAdapter(new ImageAdapter(getActivity()));
            // position is the cell index, matching the indices of names and dis because the
            // adapter is position based.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Opens a popup menu anchored on the tapped cell; the picked item chooses the
                // destination.
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        // Creates new intents on every click, so no state survives from one tap to
                        // the next.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // The id is looked up again from the name when the item is clicked.
                            // position stays in range only while names matches the adapter
                            // count.
                            final int resId = getResources().getIdentifier(names[position], "drawable", getActivity().getPackageName());
                            // share holds the android.resource URI and the image/jpeg type. Intent
                            // resolution ignores extras, so the queries below match on ACTION_SEND
                            // and the type only.
                            final String imageUri = "android.resource://com.example.test.slideview/drawable/" + resId;
                            final Uri data = Uri.parse(imageUri);
                            final Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, data);
                            share.setType("image/jpeg");

                            Intent.createChooser(share, "send image");
                            // Cases item1 to item4 each target one package prefix and item5 opens
                            // a chooser; an unknown id ends at return false.
                            switch (item.getItemId()) {
                                case R.id.item1: {
                                    // Each case declares its own appInstalled and shareIntent, so
                                    // no case depends on another's outcome.
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    // Returns the activities that can take this share intent with
                                    // the default category; with none, the loop is skipped and the
                                    // toast is shown.
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        // Only the start of the package name is compared, and the
                                        // first matching entry in list order is taken.
                                        if (app.activityInfo.packageName.startsWith("com.whatsapp")) {
                                            appInstalled = true;
                                            // Loads the full-size bitmap for resId, the id
                                            // resolved from names at this position.
                                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                            shareIntent.setType("image/jpeg");
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            // The bitmap is stored in the shared media store, and
                                            // the returned content URI is attached; it is null when
                                            // the store refuses the image. Each send creates a new
                                            // entry titled "Title".
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                            // Returning true ends the handling at once, and no
                                            // activity is started.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            // The target app receives the media store content URI
                                            // rather than the android.resource URI kept in share.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // Fixing the package delivers shareIntent directly to
                                            // that app without a chooser.
                                            shareIntent.setPackage("com.whatsapp");

                                            // Leaving at the first match means a single tap stores
                                            // at most one copy, even when the package has several
                                            // share activities.
                                            break;
                                        }
                                    }
                                    // appInstalled is set only inside the matching branch, so
                                    // shareIntent is started only after it was prepared.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Whatsapp App is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    // Returns true whether or not the app was found, so the popup
                                    // treats the click as handled.
                                    return true;
                                }
                                // Same steps as item1; only the startsWith and setPackage prefix
                                // and the toast message change.
                                case R.id.item2: {
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        if (app.activityInfo.packageName.startsWith("com.facebook.katana")) {
                                            appInstalled = true;
                                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                            shareIntent.setType("image/jpeg");
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            shareIntent.setPackage("com.facebook.katana");
                                            break;
                                        }
                                    }
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook App is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                }
                                // Same steps as item1 for a third package prefix, with its own
                                // message when it is missing.
                                case R.id.item3: {
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        if (app.activityInfo.packageName.startsWith("com.facebook.orca")) {
                                            appInstalled = true;
                                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                            shareIntent.setType("image/jpeg");
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            shareIntent.setPackage("com.facebook.orca");
                                            break;
                                        }
                                    }
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook Messenger is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                }
                                // Same steps as item1 for a fourth package prefix.
                                case R.id.item4: {
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        // Same steps again.
                                        if (app.activityInfo.packageName.startsWith("com.bsb.hike")) {
                                            appInstalled = true;
                                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                            shareIntent.setType("image/jpeg");
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            shareIntent.setPackage("com.bsb.hike");
                                            break;
                                        }
                                    }
                                    // No match leads to a toast instead of an activity, as in the
                                    // other three cases.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Hike is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                }

                                // This case sends share itself. Calling putExtra again with
                                // EXTRA_STREAM overwrites the android.resource URI with the media
                                // store URI.
                                case R.id.item5: {
                                    // The bitmap is decoded before the insert, so the decode
                                    // happens even when the insert then fails.
                                    Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                    // Insert the image into the media store and share its URI
                                    share.setType("image/jpeg");
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                    if (imgPath == null) {
                                        Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                        return true;
                                    }
                                    share.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                    // Every app that accepts the intent appears in the chooser, so
                                    // no package test is needed; control then drops out of the
                                    // switch to return false.
                                    startActivity(Intent.createChooser(share, "Select"));
                                }
                            }

                            // Reached after item5 opens its chooser and for any menu id the switch
                            // does not handle.
                            return false;
                        }
                    });
                    // The popup is shown only after its listener is attached.
                    popup.show();
                }
            });
        }catch (Exception e){
            // Shows the exception text in a toast and writes the stack trace to the log.
            Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // The view is returned on both paths, so the fragment always has a layout.
        return view;
    }
    /**
     * Holds the image and progress views of one cell; getView keeps it in the cell's tag so that
     * recycled cells skip the lookups.
     */
    static class ViewHolder {
        ProgressBar progress;
        ImageView image;
    }

    /**
     * A static nested class, so it holds no link to the fragment; its only data is the shared dis
     * array.
     */
    private static class ImageAdapter extends BaseAdapter {
        /**
         * This refers to the dis array itself, not a copy, so the URIs written in onCreateView are
         * what get loaded; the length, and so the cell count, stays 54.
         */
        private static final String[] IMAGE_URLS = dis;

        private LayoutInflater inflater;
        /**
         * Created once in the constructor and shared by all cells.
         */
        private DisplayImageOptions options;

        /**
         * Shows icon_192 while loading, ic_empty for an empty URI and ic_error on failure. The
         * options also cache in memory and on disk, apply EXIF orientation, and decode to RGB_565
         * at 2 bytes per pixel rather than 4.
         */
        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Image loading options
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_192).showImageForEmptyUri(R.drawable.ic_empty) // Image URI for empty URL
                    .showImageOnFail(R.drawable.ic_error) // Image URI for error
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        /**
         * Always 54, the length of dis, however many names resolved to real drawables.
         */
        @Override
        public int getCount() {
            return IMAGE_URLS.length;
        }

        /**
         * No item object is provided, so callers use the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * The id is the position, so onItemClick receives the same value for both.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A fresh cell gets a new holder saved as its tag, and a recycled cell takes its holder
         * back from the tag. The image is requested again on every call, and repeat requests come
         * from the loader's caches.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.image = view.findViewById(R.id.image);
                holder.progress = view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // The listeners close over this call's holder, showing, updating and hiding its
            // progress bar as the load runs. displayImage throws if the ImageLoader singleton has
            // not been initialised with a configuration beforehand.
            ImageLoader.getInstance().displayImage(IMAGE_URLS[position], holder.image, options, new SimpleImageLoadingListener() {
                // Starts the bar at 0 and makes it visible, because a recycled cell may still show
                // the previous load's progress.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.progress.setProgress(0);
                    holder.progress.setVisibility(View.VISIBLE);
                }

                // Hides the bar; the image view then shows the ic_error placeholder from options.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.progress.setVisibility(View.GONE);
                }

                // Hides the bar once the bitmap is in place.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.progress.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                // The float arithmetic keeps fractions before rounding. For example, 1 of 3 parts
                // gives 100 × 1 / 3 ≈ 33.3, which rounds to 33.
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    holder.progress.setProgress(Math.round(100.0f * current / total));
                }
            });

            // The cell is returned at once; its image appears immediately from the memory cache or
            // later when loading finishes.
            return view;
        }
    }
}
