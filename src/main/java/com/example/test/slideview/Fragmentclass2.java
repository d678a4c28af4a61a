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

public class Fragmentclass2 extends Fragment{
    /**
     * Taken from the inflated layout's grid view and used only inside onCreateView.
     */
    GridView gridView;
    /**
     * A static array belonging to this class, read by this class's ImageAdapter as IMAGE_URLS.
     * Index n holds the URI string of comic_stickers_n. Each view creation writes all 84 entries
     * again with the same values.
     */
    public static final String[] dis = new String[84];


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        // Inflated without attaching; the fragment framework places the returned view in the
        // container.
        View v = inflater.inflate(R.layout.activity_fragmentclass, container, false);
        // Guards the setup alone. The item click and menu callbacks fire later, so exceptions they
        // throw do not reach this catch.
        try{
            super.onCreate(savedInstanceState);
            // Both initialisations use the key from the startappadd string resource; the second
            // adds ad preferences.
            StartAppSDK.init(getActivity(),getResources().getString(R.string.startappadd), true);
            StartAppSDK.init(getActivity(),getResources().getString(R.string.startappadd) , new SDKAdPreferences()
                    .setAge(35)
                    .setGender(SDKAdPreferences.Gender.FEMALE));
            for (int i = 0; i <= 83; i++)
            {
                String imageName="comic_stickers_"+i;
                int resId = getResources().getIdentifier(imageName,"drawable",getActivity().getPackageName());
                dis[i]= "drawable://" + resId;
            }
            // Names indexed by grid position. It is final so the listeners below can capture it,
            // and the menu callback maps labels[position] back to an id.
            final String labels[] = new String[84];
            for (int i = 0; i <=83; i++)
            {
                labels[i]="comic_stickers_"+i;
            }

            gridView = v.findViewById(R.id.grid);

            // The adapter gets its inflater from the activity context. Because its count is
            // dis.length, the grid shows 84 cells.
            gridView.setAdapter(new ImageAdapter(getActivity()));


            // position indexes dis and labels alike, so tapping cell n shares comic_stickers_n.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    //popup menu
                    PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), v);
                    MenuInflater popupinflater = popup.getMenuInflater();
                    // Loads the menu resource. The switch below handles item1 to item5, and any
                    // other id returns false.
                    popupinflater.inflate(R.menu.popup, popup.getMenu());

                    // Created on every tap, capturing that tap's position.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item){
                            // Resolves the drawable id from the name again. For position 12 it
                            // matches the id already inside dis[12].
                            int i = getResources().getIdentifier(labels[position],"drawable",getActivity().getPackageName());
                            // Becomes sendIntent's first EXTRA_STREAM value. Every branch that
                            // actually shares sends a media-store URI instead.
                            String imageUri= "android.resource://com.example.test.slideview/drawable/"+ i;
                            Uri imageUri1= Uri.parse(imageUri);
                            // Used as the query intent for item1 to item4, to find apps that
                            // accept ACTION_SEND of image/jpeg, and as the sent intent for item5.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
                            sendIntent.setType("image/jpeg");
                            Intent.createChooser(sendIntent,"send image");
                            // item1 to item4 end with true, both after a share and after a toast.
                            // item5 goes on into the default and returns false.
                            switch (item.getItemId())
                            {
                                case R.id.item1: //whatsapp
                                    // Set only after a matching activity is found and its image is
                                    // stored, and read to choose between the share and the
                                    // not-installed toast.
                                    boolean appInstalled = false;
                                    PackageManager pm = getActivity().getPackageManager();
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    // MATCH_DEFAULT_ONLY limits the list to activities with the
                                    // default category, which implicit startActivity calls need.
                                    // An empty list leads directly to the toast.
                                    List<ResolveInfo> list = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo curAct : list) {
                                        // Matches by prefix, so the first listed package beginning
                                        // with this string is chosen. Stopping there keeps it to
                                        // one media-store insert per share.
                                        if (curAct.activityInfo.packageName.startsWith("com.whatsapp")) {
                                            // Decodes the full-size sticker bitmap from resource
                                            // id i.
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);
                                            // Typed on the new shareIntent, leaving sendIntent as
                                            // it was.
                                            shareIntent.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            // insertImage writes the bitmap to the media store and
                                            // returns a content URI string (null when the store
                                            // refuses it), which becomes EXTRA_STREAM. Every share
                                            // adds one more media-store entry.
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // Returns true even though nothing is shared, so the
                                            // menu counts the choice as handled.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            // Turns the content URI string from insertImage back
                                            // into a Uri for the stream extra.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // setPackage restricts the implicit intent to the
                                            // matched package, so no other app can take it.
                                            shareIntent.setPackage("com.whatsapp");
                                            appInstalled = true;
                                            // Leaves only the for loop; the switch case continues
                                            // with the check below.
                                            break;
                                        }
                                    }
                                    // The share starts only after a match. Otherwise shareIntent,
                                    // with no stream or package, goes unused.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        // Shown when the query list is empty or holds no package
                                        // with this prefix.
                                        Toast.makeText(getActivity().getApplicationContext(), "Whatsapp App is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Same sequence as item1 for the second prefix. Suffixed local
                                // names are needed because all cases sit in one switch scope,
                                // where duplicates would not compile.
                                case R.id.item2: //facebook
                                    boolean appInstalled_fb = false;
                                    PackageManager pm1 = getActivity().getPackageManager();
                                    Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                                    // Queries with sendIntent, since shareIntent1 has no type
                                    // until a match is found.
                                    List<ResolveInfo> list1 = pm1.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo curActivity : list1) {
                                        if (curActivity.activityInfo.packageName.startsWith("com.facebook.katana")) {
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);
                                            shareIntent1.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // A null path aborts this share and returns true, as
                                            // in item1.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // Pins the share to the package that matched.
                                            shareIntent1.setPackage("com.facebook.katana");
                                            appInstalled_fb = true;
                                            break;
                                        }
                                    }
                                    // Starts the share after a match and toasts otherwise.
                                    if (appInstalled_fb) {
                                        startActivity(shareIntent1);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook App is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Third prefix: query, prefix match, decode, insert, then start or
                                // toast.
                                case R.id.item3: //fb messenger
                                    boolean appInstalled_messenger = false;
                                    PackageManager pm2 = getActivity().getPackageManager();
                                    Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                                    // The same sendIntent query again; only the prefix checked
                                    // below changes.
                                    List<ResolveInfo> list2 = pm2.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo rInfo : list2) {
                                        if (rInfo.activityInfo.packageName.startsWith("com.facebook.orca")) {
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);
                                            shareIntent2.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // Ends the case when the media store returns no path.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent2.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            shareIntent2.setPackage("com.facebook.orca");
                                            appInstalled_messenger = true;
                                            break;
                                        }
                                    }
                                    // Runs after the loop whether or not a package matched.
                                    if (appInstalled_messenger) {
                                        startActivity(shareIntent2);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook Messenger is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Fourth prefix, with the same steps as the cases above.
                                case R.id.item4: // hike messenger
                                    boolean appInstalled_hike_messenger = false;
                                    PackageManager pm3 = getActivity().getPackageManager();
                                    Intent shareIntent4 = new Intent(Intent.ACTION_SEND);
                                    List<ResolveInfo> list3 = pm3.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo curInfo : list3) {
                                        // The first listed package with this prefix is used, and
                                        // the loop ends there.
                                        if (curInfo.activityInfo.packageName.startsWith("com.bsb.hike")) {
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);

                                            shareIntent4.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // No path from the media store means no share for this
                                            // case.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent4.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            shareIntent4.setPackage("com.bsb.hike");
                                            appInstalled_hike_messenger = true;
                                            break;
                                        }
                                    }
                                    // Starts the share or reports that no package with this prefix
                                    // was found.
                                    if (appInstalled_hike_messenger) {
                                        startActivity(shareIntent4);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Hike is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Shares with any app. putExtra on the same EXTRA_STREAM key
                                // overwrites the android.resource URI with the stored image's
                                // content URI.
                                case R.id.item5:   //share with other apps
                                    Bitmap defaultImage =
                                            BitmapFactory.decodeResource(getResources(),
                                                    i);
                                    // The type was already image/jpeg from above, so this changes
                                    // nothing.
                                    sendIntent.setType("image/jpeg");

                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                    // A null path returns true before the chooser is built.
                                    if (imgPath == null) {
                                        Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                        return true;
                                    }
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));


                                    // Wraps sendIntent in a chooser so the user selects the
                                    // receiving app.
                                    startActivity(Intent.createChooser(sendIntent, "Select"));
                                    // falls through
                                default : return false;
                            }
                        }
                    });

                    popup.show();

                }
            });
        }
        catch (Exception ex){
            // Displays the exception text and logs the stack trace. v is still returned, possibly
            // without its adapter or listener if the failure came before them.
            Toast.makeText(getActivity(),ex.toString(),Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
        return v ;
    }
    /**
     * Caches one cell's image and progress views. Kept in the cell's tag, it spares recycled cells
     * another findViewById.
     */
    static class ViewHolder {
        ImageView image;
        ProgressBar progress;
    }

    /**
     * Static nested, so it keeps no link to the fragment. It reads from IMAGE_URLS and leaves
     * decoding and caching to the ImageLoader singleton.
     */
    private static class ImageAdapter extends BaseAdapter {
        /**
         * Refers to this class's dis array itself, not a copy, so entries set in onCreateView
         * appear here; its length gives 84 cells.
         */
        private static final String[] IMAGE_URLS = dis;
        /**
         * Created once in the constructor and reused for every cell's displayImage call.
         */
        private DisplayImageOptions options;

        private LayoutInflater inflater;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Placeholders for loading, an empty URI and failure, with memory and disk caching and
            // EXIF orientation. RGB_565 uses two bytes per pixel instead of the four of ARGB_8888
            // and drops alpha.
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
            // 84, the length dis is declared with.
            return IMAGE_URLS.length;
        }

        @Override
        public Object getItem(int position) {
            // Null for every position; the click code uses the position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id equals the position, so onItemClick receives matching position and id values.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // With no view to recycle, a cell is inflated and tagged with a new holder, so each
            // created cell carries one holder.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.image = view.findViewById(R.id.image);
                holder.progress = view.findViewById(R.id.progress);

                view.setTag(holder);
            } else {
                // Safe to cast because every cell this adapter builds is tagged with a ViewHolder
                // before it is returned.
                holder = (ViewHolder) view.getTag();
            }

            // holder is final so the listeners can use it. On a recycled cell the same bar follows
            // the load for the new position.
            ImageLoader.getInstance()
                    .displayImage(IMAGE_URLS[position], holder.image, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Starts at zero so a reused cell does not show the old load's
                            // progress.
                            holder.progress.setProgress(0);
                            holder.progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // The bar hides while the showImageOnFail placeholder takes the
                            // image's place.
                            holder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // The bar hides once the bitmap is displayed.
                            holder.progress.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Float multiplication comes first, so integer division cannot
                            // truncate small ratios. For current 300 of total 1200: 100.0f * 300 /
                            // 1200 = 25.0, rounded to 25.
                            holder.progress.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            // Returns the cell with its load already requested.
            return view;
        }


    }
}
