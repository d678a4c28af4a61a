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
 * All setup happens in onCreateView, which is the only lifecycle method this class overrides.
 */
public class Fragmentclass8 extends Fragment {
    public static final String[] dis = new String[57];
    GridView gridView;
    /**
     * Inflates the grid layout, starts the ad SDK, fills dis, then attaches the adapter and the
     * click listener; the adapter is attached after the loop because its cells read dis. The try
     * covers only this setup, because the click and menu listeners run later, outside it. Any
     * exception here shows its text in a toast, and the inflated view is still returned, possibly
     * without an adapter.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_fragmentclass, container, false);
        try {
            super.onCreate(savedInstanceState);
            // Both init calls pass the app id from the startappadd string resource; the second
            // also passes ad preferences of age 35 and female.
            StartAppSDK.init(this.getActivity(), getResources().getString(R.string.startappadd), true);

            StartAppSDK.init(this.getActivity(), getResources().getString(R.string.startappadd), new SDKAdPreferences().setAge(35).setGender(SDKAdPreferences.Gender.FEMALE));
            // The indices 0 to 56 inclusive fill all 57 slots, so changing the sticker count means
            // changing this bound, the names loop and both array sizes together.
            for (int i = 0; i <= 56; i++) {
                final String name = "text_stickers_" + i;
                final int resId = getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
                dis[i] = "drawable://" + resId;
            }
            // names keeps the bare resource name for each grid position, and the menu listener
            // resolves the id again from it when an item is picked.
            String[] names = new String[57];
            for (int i = 0; i <= 56; i++) {
                names[i] = "text_stickers_" + i;
            }
            gridView = view.findViewById(R.id.grid);
            // The activity is the adapter's context, used only to get its LayoutInflater.
            gridView.setAdapter(new ImageAdapter(getActivity()));
            // position is the cell index, which lines up with the indices of dis and names because
            // the adapter is position based.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Anchors a popup menu on the tapped cell; the chosen menu item decides where the
                // sticker is sent.
                @Override
                public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                    PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        // Builds every intent afresh on each click, so nothing carries over
                        // between taps.
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // position indexes names. It stays in range only while names and the
                            // adapter count have the same length.
                            final int resId = getResources().getIdentifier(names[position], "drawable", getActivity().getPackageName());
                            // share carries the android.resource URI and the image/jpeg type.
                            // Extras take no part in intent resolution, so the
                            // queryIntentActivities calls below match only on ACTION_SEND and the
                            // type.
                            final String imageUri = "android.resource://com.example.test.slideview/drawable/" + resId;
                            final Uri data = Uri.parse(imageUri);
                            final Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_STREAM, data);
                            share.setType("image/jpeg");

                            Intent.createChooser(share, "send image");
                            // item1 to item4 each target one package prefix and item5 uses a
                            // chooser; any other id falls through to return false.
                            switch (item.getItemId()) {
                                case R.id.item1: {
                                    // appInstalled and shareIntent are local to each case, so one
                                    // case never sees another case's result.
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    // Lists the activities that accept the share intent with the
                                    // default category; an empty list leaves appInstalled false
                                    // and leads to the toast below.
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        // startsWith tests only a prefix, so any package whose
                                        // name begins with it counts, and the first match in list
                                        // order is used.
                                        if (app.activityInfo.packageName.startsWith("com.whatsapp")) {
                                            appInstalled = true;
                                            // Decodes the sticker at full size from resId, the id
                                            // looked up from names for this position.
                                            Bitmap bmp = BitmapFactory.decodeResource(getResources(), resId);
                                            shareIntent.setType("image/jpeg");
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            // insertImage writes the bitmap into the shared media
                                            // store and returns a content URI string, or null when
                                            // the store refuses it. Every send adds one more entry
                                            // titled "Title".
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bmp, "Title", null);
                                            // Returning true here ends the menu handling without
                                            // starting any activity, so appInstalled is never
                                            // checked on this path.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            // The receiving app gets the media store content URI,
                                            // not the android.resource URI held in share.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // Setting the package sends shareIntent straight to
                                            // that app, so no chooser is shown.
                                            shareIntent.setPackage("com.whatsapp");

                                            // break stops at the first match, so one tap inserts
                                            // at most one image even if the package lists several
                                            // share activities.
                                            break;
                                        }
                                    }
                                    // appInstalled is true only when the loop found a matching
                                    // package and filled in shareIntent.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Whatsapp App is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    // Returns true whether or not the app was found, so the popup
                                    // treats the click as handled.
                                    return true;
                                }
                                // Repeats the item1 steps; only the prefix passed to startsWith
                                // and setPackage and the toast text differ.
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
                                // Repeats the item1 steps for a third package prefix with its own
                                // not-installed message.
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
                                case R.id.item4: {
                                    boolean appInstalled = false;
                                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    final PackageManager packManager = getActivity().getPackageManager();
                                    List<ResolveInfo> apps = packManager.queryIntentActivities(share, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo app : apps) {
                                        // Same flow again.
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
                                    // As in the other cases, when no package matched, the user
                                    // sees a toast and nothing is started.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Hike is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                }

                                // Unlike the other cases, this one reuses share. putExtra with the
                                // same EXTRA_STREAM key replaces the android.resource URI with the
                                // media store URI.
                                case R.id.item5: {
                                    // Decoding happens before any check, so it runs even when the
                                    // insert below fails.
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
                                    // The chooser lists every app that accepts the intent, so no
                                    // package check is made; afterwards control leaves the switch
                                    // and reaches return false.
                                    startActivity(Intent.createChooser(share, "Select"));
                                }
                            }
                            // Reached after item5 starts its chooser and for any menu id the
                            // switch does not handle.
                            return false;
                        }
                    });
                    // The listener is set before the popup appears, so the first selection is
                    // already handled.
                    popup.show();
                }
            });
        }catch (Exception e){
            // Shows the exception's toString on screen and prints the stack trace to the log.
            Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }

        // Returned even after a failure, so the fragment always has its layout.
        return view;
    }
    /**
     * Caches the two child views of one grid cell; getView stores it as the cell's tag so that a
     * recycled cell skips findViewById.
     */
    static class ViewHolder {
        ProgressBar progress;
        ImageView image;
    }

    /**
     * Being static, it keeps no reference to the fragment and gets its URIs only from the shared
     * dis array.
     */
    private static class ImageAdapter extends BaseAdapter {
        /**
         * This is the same array object as dis, not a copy, so getView loads what onCreateView
         * wrote; the length, and so the cell count, stays 57.
         */
        private static final String[] IMAGE_URLS = dis;

        private LayoutInflater inflater;
        /**
         * Built once per adapter and reused for every cell.
         */
        private DisplayImageOptions options;

        /**
         * A cell shows icon_192 while loading, ic_empty for an empty URI and ic_error on failure.
         * Results are cached in memory and on disk, EXIF orientation is applied, and RGB_565 uses
         * 2 bytes per pixel instead of the 4 of ARGB_8888.
         */
        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
            // Image loading options
            options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_192).showImageForEmptyUri(R.drawable.ic_empty) // Image URI for empty URL
                    .showImageOnFail(R.drawable.ic_error) // Image URI for error
                    .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        }

        /**
         * Always 57, the length of dis, however many entries resolved to a real drawable.
         */
        @Override
        public int getCount() {
            return IMAGE_URLS.length;
        }

        /**
         * No item object is provided, so callers work from the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        /**
         * The id equals the position, so onItemClick receives the same value in both arguments.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A new cell gets a fresh holder stored as its tag, and a reused cell reads its holder
         * back. The image is requested on every call, and the loader serves repeated requests from
         * its caches.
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

            // The two listeners capture this call's holder and drive its progress bar through the
            // start, progress and end of the load. The ImageLoader singleton has to be initialised
            // with a configuration before this runs, or displayImage throws.
            ImageLoader.getInstance().displayImage(IMAGE_URLS[position], holder.image, options, new SimpleImageLoadingListener() {
                // Resets the bar to 0 and shows it, since a recycled cell may still show the
                // previous load's progress.
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    holder.progress.setProgress(0);
                    holder.progress.setVisibility(View.VISIBLE);
                }

                // Hides the bar and leaves the image view to the ic_error placeholder set in
                // options.
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    holder.progress.setVisibility(View.GONE);
                }

                // Hides the bar once the bitmap is shown.
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.progress.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                // The sum is done in float so that small ratios are not truncated to 0. For
                // example, 512 of 2048 bytes gives 100 × 512 / 2048 = 25.0, which rounds to 25.
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    holder.progress.setProgress(Math.round(100.0f * current / total));
                }
            });

            // The cell goes back to the grid at once; its image appears either straight from the
            // memory cache or when the load finishes.
            return view;
        }
    }
}
