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

public class Fragmentclass7 extends Fragment {
    /**
     * One image-loader URI per grid position, sized 114 to match the loops that fill indexes 0 to
     * 113. It is static, so every instance of this fragment shares it, and ImageAdapter reads it
     * without a copy. Each onCreateView overwrites every slot.
     */
    public static final String[] dis = new String[114];
    GridView gridView;
    
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.activity_fragmentclass, container, false);

        // Any exception during setup is caught here and shown in a toast, and the inflated layout
        // is still returned, possibly with no adapter attached.
        try{
            super.onCreate(savedInstanceState);
	       	// Starts the StartApp ad SDK with the app id from a string resource. The call that
	       	// follows repeats the initialization with the same id and adds preferences for age 35
	       	// and female.
	       	StartAppSDK.init(getActivity(),  getResources().getString(R.string.startappadd), true);
	        StartAppSDK.init(getActivity(), getResources().getString(R.string.startappadd),
	                new SDKAdPreferences()
	                        .setAge(35)
	                        .setGender(SDKAdPreferences.Gender.FEMALE)
	                        );
	        for (int i=0;i<=113;i++)
            {
                String imageName = "roses_stickers_" + i;
                int imageResource = getResources().getIdentifier(imageName, "drawable", getActivity().getPackageName());
                dis[i]="drawable://"+imageResource;
            }
            // names[i] holds the resource name behind grid position i, mirroring dis, so the menu
            // handler can resolve the id again. It is final because the anonymous listeners
            // capture it.
            final String[] names=new String[114];
            for (int i=0;i<=113;i++)
            {
                names[i]="roses_stickers_" + i;
            }

            gridView = view.findViewById(R.id.grid);
            // The adapter is set after the loop, so the array it reads is complete when the grid
            // first asks for cells.
            gridView.setAdapter(new ImageAdapter(getActivity()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				// The handler builds a new popup anchored to the tapped cell on each tap. position
				// is final so the menu listener can read it later.
				@Override
                public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                    PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), view);
                    MenuInflater inflater = popup.getMenuInflater();
                    inflater.inflate(R.menu.popup, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Recomputes the id from names rather than from dis. For example,
                            // position 0 resolves roses_stickers_0.
                            final int imageResource = getResources().getIdentifier(names[position], "drawable", getActivity().getPackageName());
                            // This URI, made from a fixed package string and the id, travels in
                            // the intent that item1 to item4 use as a lookup query. item5 later
                            // reuses the same intent.
                            Uri imageurl = Uri.parse("android.resource://com.example.test.slideview/drawable/" + imageResource);
                            final Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_SEND);
                            intent.putExtra(Intent.EXTRA_STREAM, imageurl);
                            intent.setType("image/jpeg");
                            Intent.createChooser(intent, "send image");
                            // item1 to item4 return true once handled. item5 returns true only
                            // when the image is not saved; else it ends at return false below, as
                            // does any other id.
                            switch (item.getItemId()) {
                                case R.id.item1:
                                    // Remains false until a package with the wanted prefix turns
                                    // up. It selects between starting the share and showing the
                                    // not-installed message.
                                    boolean whatsappInstalled = false;
                                    Intent whatsAppIntent = new Intent(Intent.ACTION_SEND);
                                    // Only activities that can take an image/jpeg ACTION_SEND
                                    // appear in this list. The loop's break keeps just the first
                                    // package that matches.
                                    List<ResolveInfo> activityList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (final ResolveInfo app : activityList) {
                                        // The test is a prefix match, so any package name that
                                        // starts with this string qualifies.
                                        if ((app.activityInfo.packageName).startsWith("com.whatsapp")) {
                                            // Decoding and saving happen only on a match, so an
                                            // absent app leaves nothing in the media store.
                                            Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);
                                            whatsAppIntent.setType("image/jpeg");
                                            String imgPath;
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            // Each share writes a new copy of the image into the
                                            // shared media store, so sharing one sticker twice
                                            // leaves two entries. The returned string is a content
                                            // URI, or null when the store refuses the image.
                                            imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "Title", null);
                                            // When the store returns null, the handler returns
                                            // true immediately, so neither the launch nor the
                                            // not-installed toast happens.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            Uri screenshotUri = Uri.parse(imgPath);
                                            whatsAppIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            // Naming the package sends the intent straight to that
                                            // app without a chooser.
                                            whatsAppIntent.setPackage("com.whatsapp");
                                            whatsappInstalled = true;
                                            break;
                                        }
                                    }
                                    if (whatsappInstalled) {
                                        startActivity(whatsAppIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Whatsapp App is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Repeats the item1 steps. The matched prefix, the package set on
                                // the intent and the toast wording are the only differences.
                                case R.id.item2:
                                    boolean fbInstalled = false;
                                    Intent fbAppIntent = new Intent(Intent.ACTION_SEND);
                                    List<ResolveInfo> fbactivityList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (final ResolveInfo app : fbactivityList) {
                                        if ((app.activityInfo.packageName).startsWith("com.facebook.katana")) {
                                            Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);
                                            fbAppIntent.setType("image/jpeg");
                                            String imgPath;
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            Uri screenshotUri = Uri.parse(imgPath);
                                            fbAppIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            fbAppIntent.setPackage("com.facebook.katana");
                                            fbInstalled = true;
                                            break;
                                        }
                                    }
                                    if (fbInstalled) {
                                        startActivity(fbAppIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook App is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Same sequence as item1, using its own prefix and message.
                                case R.id.item3:
                                    boolean fbmesInstalled = false;
                                    Intent fbmesAppIntent = new Intent(Intent.ACTION_SEND);
                                    List<ResolveInfo> fbmesactivityList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (final ResolveInfo app : fbmesactivityList) {
                                        if ((app.activityInfo.packageName).startsWith("com.facebook.orca")) {
                                            Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);
                                            fbmesAppIntent.setType("image/jpeg");
                                            String imgPath; 
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            Uri screenshotUri = Uri.parse(imgPath);
                                            fbmesAppIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            fbmesAppIntent.setPackage("com.facebook.orca");
                                            fbmesInstalled = true;
                                            break;
                                        }
                                    }
                                    if (fbmesInstalled) {
                                        startActivity(fbmesAppIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook Messenger is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Same sequence as item1, with its own prefix used for both the
                                // match and setPackage.
                                case R.id.item4:
                                    boolean hikeInstalled = false;
                                    Intent hikeAppIntent = new Intent(Intent.ACTION_SEND);
                                    List<ResolveInfo> hikeactivityList = getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (final ResolveInfo app : hikeactivityList) {
                                        if ((app.activityInfo.packageName).startsWith("com.bsb.hike")) {
                                            Bitmap icon = BitmapFactory.decodeResource(getResources(), imageResource);
                                            hikeAppIntent.setType("image/jpeg");
                                            String imgPath;
                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            icon.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon, "Title", null);
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            Uri screenshotUri = Uri.parse(imgPath);
                                            hikeAppIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                            hikeAppIntent.setPackage("com.bsb.hike");
                                            hikeInstalled = true;
                                            break;
                                        }
                                    }
                                    if (hikeInstalled) {
                                        startActivity(hikeAppIntent);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Hike is not installed.", Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Skips the app lookup entirely. Writing EXTRA_STREAM again on the
                                // shared intent swaps the resource URI for the media-store URI,
                                // and the user picks any receiver from a chooser titled Select.
                                case R.id.item5:
                                    Bitmap icon1 = BitmapFactory.decodeResource(getResources(), imageResource);
                                    intent.setType("image/jpeg");
                                    String imgPath;
                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    icon1.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), icon1, "Title", null);
                                    if (imgPath == null) {
                                        Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                        return true;
                                    }
                                    Uri screenshotUri1 = Uri.parse(imgPath);
                                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri1);
                                    startActivity(Intent.createChooser(intent, "Select"));
                            }
                            return false;
                        }
                    });
                    // The listener is attached before the popup appears, so it is ready for
                    // whatever entry is chosen.
                    popup.show();
                }
            });
            
		}catch (Exception ex){
            Toast.makeText(getActivity(),ex.toString(),Toast.LENGTH_LONG).show();
            ex.printStackTrace();
		}
    	return view;
	}
    
	/**
	 * Keeps a cell's image and progress views together. It is saved as the view's tag, so reused
	 * cells avoid repeated findViewById calls.
	 */
	static class ViewHolder {
        ImageView imageView;
        ProgressBar progressBar;
    }

    /**
     * Produces a cell for each entry of dis. Apart from that array it keeps only an inflater and a
     * set of display options built in the constructor.
     */
    private static class ImageAdapter extends BaseAdapter {

        /**
         * Points at the outer dis array itself, so the values written by onCreateView are exactly
         * what getView passes to the loader.
         */
        private static final String[] IMAGE_URLS = dis;

        private LayoutInflater inflater;

        private DisplayImageOptions options;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Uses icon_192 while loading, ic_empty for an empty URI and ic_error when loading
            // fails. Images are cached in memory and on disk, EXIF rotation is honoured, and
            // bitmaps are decoded as RGB_565 at 2 bytes per pixel rather than 4.
            options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.icon_192)
            .showImageForEmptyUri(R.drawable.ic_empty)
            .showImageOnFail(R.drawable.ic_error)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
        }

        @Override
        public int getCount() {
            // Returns 114, the array length, so every slot gets a cell even if its lookup gave id
            // 0.
            return IMAGE_URLS.length;
        }

        @Override
        public Object getItem(int position) {
            // Always null. Menu handling relies on position and the names array rather than on
            // items.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so position 42 has id 42.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            final ViewHolder holder;
            // With no view to recycle, a new cell is inflated and tagged with a fresh holder. A
            // recycled cell returns its stored holder, which works only because every new cell is
            // tagged here.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.imageView = view.findViewById(R.id.image);
                holder.progressBar = view.findViewById(R.id.progress);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Binds the cell to the URI at this position. holder is captured as final so the
            // callbacks update this cell's progress bar.
            ImageLoader.getInstance()
            .displayImage(IMAGE_URLS[position], holder.imageView, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // Clears and shows the bar when loading starts, so a reused cell does not show
                    // the progress left from its previous image.
                    holder.progressBar.setProgress(0);
                    holder.progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // The bar is hidden after a failure too, so only the error image remains.
                    holder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    holder.progressBar.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    // Turns the loaded and total byte counts into a percent. For example, 1 of 3
                    // gives round(33.33) = 33.
                    holder.progressBar.setProgress(Math.round(100.0f * current / total));
                }
            });

            return view;
        }
    }

}
