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

public class Fragmentclass extends Fragment {

    /**
     * Assigned from the layout's grid view in onCreateView; kept as a field but only read within
     * that method.
     */
    GridView gridView;
    public static final String[] dis = new String[54];



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself after this method returns.
        View v = inflater.inflate(R.layout.activity_fragmentclass, container, false);
        // Only the setup steps are guarded here. The grid and menu listeners registered inside run
        // later, on clicks, outside this try block, so this catch does not see their exceptions.
        try{
            super.onCreate(savedInstanceState);
            // Both calls pass the key read from the startappadd string resource; the second also
            // passes ad preferences built with SDKAdPreferences.
            StartAppSDK.init(getActivity(),getResources().getString(R.string.startappadd), true);
            StartAppSDK.init(getActivity(),getResources().getString(R.string.startappadd) , new SDKAdPreferences()
                    .setAge(35)
                    .setGender(SDKAdPreferences.Gender.FEMALE));
            for (int i = 0; i <= 53; i++)
            {
                String imageName="cakes_stickers_"+i;
                int resId = getResources().getIdentifier(imageName,"drawable",getActivity().getPackageName());
                dis[i]= "drawable://" + resId;
            }
            // Resource names by grid position, rebuilt on each view creation. It is final so the
            // anonymous listeners below can capture it, and the share code turns labels[position]
            // back into an id only when a menu item is picked.
            final String labels[] = new String[54];
            for (int i = 0; i <=53; i++)
            {
                labels[i]="cakes_stickers_"+i;
            }

            gridView = v.findViewById(R.id.grid);

            // The adapter takes its LayoutInflater from the activity. Its count is the length of
            // dis, so the grid has 54 cells.
            gridView.setAdapter(new ImageAdapter(getActivity()));


            // The position passed here is the same index used in dis and labels, so cell n shares
            // cakes_stickers_n.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, final int position, long id) {
                    //popup menu
                    PopupMenu popup = new PopupMenu(getActivity().getApplicationContext(), v);
                    MenuInflater popupinflater = popup.getMenuInflater();
                    // Fills the popup from the menu resource. The switch below acts on the ids
                    // item1 to item5 and returns false for any other id.
                    popupinflater.inflate(R.menu.popup, popup.getMenu());

                    // A new callback is made on each tap and captures that tap's final position.
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item){
                            // Looks the drawable id up again from the stored name. For position 7
                            // this gives the same id that is already encoded in dis[7].
                            int i = getResources().getIdentifier(labels[position],"drawable",getActivity().getPackageName());
                            // This android.resource URI is only the first EXTRA_STREAM value on
                            // sendIntent. The branches that share send a media-store URI instead.
                            String imageUri= "android.resource://com.example.test.slideview/drawable/"+ i;
                            Uri imageUri1= Uri.parse(imageUri);
                            // sendIntent has two roles. Cases item1 to item4 pass it to
                            // queryIntentActivities to learn which apps accept ACTION_SEND of
                            // image/jpeg, and case item5 sends it through a chooser.
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.putExtra(Intent.EXTRA_STREAM, imageUri1);
                            sendIntent.setType("image/jpeg");
                            Intent.createChooser(sendIntent,"send image");
                            // Branches item1 to item4 return true whether they start a share or
                            // only show a toast. item5 continues into the default, which returns
                            // false.
                            switch (item.getItemId())
                            {
                                case R.id.item1: //whatsapp
                                    // Becomes true only after a matching activity is found and its
                                    // image is stored. It decides between starting the share and
                                    // showing the not-installed toast.
                                    boolean appInstalled = false;
                                    PackageManager pm = getActivity().getPackageManager();
                                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                    // MATCH_DEFAULT_ONLY keeps only activities that accept the
                                    // default category, which startActivity needs for an implicit
                                    // intent. An empty list goes straight to the toast.
                                    List<ResolveInfo> list = pm.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo curAct : list) {
                                        // A prefix test, so the first listed activity whose
                                        // package name begins with this string is taken. The break
                                        // below stops after it, so each share makes one
                                        // media-store entry.
                                        if (curAct.activityInfo.packageName.startsWith("com.whatsapp")) {
                                            // Decodes the sticker at full resolution from resource
                                            // id i, the id resolved from labels above.
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);
                                            // shareIntent is a fresh ACTION_SEND intent, so this
                                            // is its only type, and sendIntent is left unchanged.
                                            shareIntent.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                           defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            // insertImage stores the bitmap in the media store and
                                            // returns a content URI string, or null when the store
                                            // refuses it. That URI, not the android.resource one, is
                                            // what the receiving app gets as EXTRA_STREAM. Each share
                                            // adds another media-store entry.
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // On failure the branch still returns true, so the
                                            // menu treats the choice as handled even though no
                                            // share starts.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            // The content URI string from insertImage is parsed
                                            // back into a Uri for EXTRA_STREAM.
                                            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // setPackage limits resolution of this implicit intent
                                            // to the matched package, so no other app can receive
                                            // it.
                                            shareIntent.setPackage("com.whatsapp");
                                            appInstalled = true;
                                            // This break ends the for loop, not the switch, so the
                                            // check below still runs.
                                            break;
                                        }
                                    }
                                    // startActivity runs only after a match. With no match,
                                    // shareIntent has neither a stream nor a package and is not
                                    // used.
                                    if (appInstalled) {
                                        startActivity(shareIntent);
                                    } else {
                                        // Also shown when the query found activities but none
                                        // under this prefix.
                                        Toast.makeText(getActivity().getApplicationContext(), "Whatsapp App is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Same steps as item1 with the second package prefix. The locals
                                // carry suffixes because every case shares one switch scope, where
                                // repeated names would not compile.
                                case R.id.item2: //facebook
                                    boolean appInstalled_fb = false;
                                    PackageManager pm1 = getActivity().getPackageManager();
                                    Intent shareIntent1 = new Intent(Intent.ACTION_SEND);
                                    // Queries with sendIntent rather than shareIntent1, because
                                    // the new intent has no type until a match is found.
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
                                            // As in item1, a null path stops this share and
                                            // returns true without starting an activity.
                                            if (imgPath == null) {
                                                Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                                return true;
                                            }
                                            shareIntent1.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));
                                            // Restricts the send to the matched package.
                                            shareIntent1.setPackage("com.facebook.katana");
                                            appInstalled_fb = true;
                                            break;
                                        }
                                    }
                                    // Starts the share only after a match; otherwise the toast
                                    // below runs.
                                    if (appInstalled_fb) {
                                        startActivity(shareIntent1);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook App is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Third prefix, same order: query, match by prefix, decode,
                                // insert, then start or toast.
                                case R.id.item3: //fb messenger
                                    boolean appInstalled_messenger = false;
                                    PackageManager pm2 = getActivity().getPackageManager();
                                    Intent shareIntent2 = new Intent(Intent.ACTION_SEND);
                                    // The same sendIntent query as the other branches; only the
                                    // prefix tested below differs.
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
                                            // Null from insertImage ends the branch here, as in
                                            // the branches above.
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
                                    // Reached after the loop with or without a match.
                                    if (appInstalled_messenger) {
                                        startActivity(shareIntent2);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Facebook Messenger is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Fourth prefix, with the same sequence as the cases above.
                                case R.id.item4: // hike messenger
                                    boolean appInstalled_hike_messenger = false;
                                    PackageManager pm3 = getActivity().getPackageManager();
                                    Intent shareIntent4 = new Intent(Intent.ACTION_SEND);
                                    List<ResolveInfo> list3 = pm3.queryIntentActivities(sendIntent, PackageManager.MATCH_DEFAULT_ONLY);
                                    for (ResolveInfo curInfo : list3) {
                                        // The first listed package with this prefix is used, and
                                        // the loop stops there.
                                        if (curInfo.activityInfo.packageName.startsWith("com.bsb.hike")) {
                                            Bitmap defaultImage =
                                                    BitmapFactory.decodeResource(getResources(),
                                                            i);

                                            shareIntent4.setType("image/jpeg");

                                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                            defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                            String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                            // Stops without a share when the media store gives
                                            // back no path.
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
                                    // Starts the share or reports that no package with the prefix
                                    // was found.
                                    if (appInstalled_hike_messenger) {
                                        startActivity(shareIntent4);
                                    } else {
                                        Toast.makeText(getActivity().getApplicationContext(), "Hike is not installed.",Toast.LENGTH_LONG).show();
                                    }
                                    return true;
                                // Shares through any app. The stored image's content URI replaces
                                // the android.resource value under the same EXTRA_STREAM key on
                                // sendIntent, because putExtra overwrites an existing key.
                                case R.id.item5:   //share with other apps
                                    Bitmap defaultImage =
                                            BitmapFactory.decodeResource(getResources(),
                                                    i);
                                    // sendIntent already has this type from above, so this leaves
                                    // it unchanged.
                                    sendIntent.setType("image/jpeg");

                                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                    defaultImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                                    String imgPath = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(),defaultImage,"Title", null);
                                    // A null path ends this case with true before any chooser is
                                    // shown.
                                    if (imgPath == null) {
                                        Toast.makeText(getActivity().getApplicationContext(), "The sticker could not be saved.", Toast.LENGTH_LONG).show();
                                        return true;
                                    }
                                    sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(imgPath));


                                    // The chooser wraps sendIntent so the user picks the target
                                    // among the apps that accept it.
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
            // Shows the exception text to the user and logs the trace. v is returned either way,
            // and may lack its adapter or click listener if the failure came before they were set.
            Toast.makeText(getActivity(),ex.toString(),Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
        return v ;
    }

    /**
     * Holds the two child views of one grid cell. It is stored as the cell's tag so a recycled
     * cell is rebound without repeating findViewById.
     */
    static class ViewHolder {
        ImageView image;
        ProgressBar progress;
    }

    /**
     * Static nested, so it holds no reference to the fragment. It reads sticker URIs only from
     * IMAGE_URLS and hands display work to the ImageLoader singleton.
     */
    private static class ImageAdapter extends BaseAdapter {
        /**
         * The same array object as dis, not a copy, so slots written in onCreateView are visible
         * here. Its length fixes the cell count at 54.
         */
        private static final String[] IMAGE_URLS = dis;
        /**
         * Built once per adapter in the constructor and passed to every displayImage call.
         */
        private DisplayImageOptions options;

        private LayoutInflater inflater;

        ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);

            // Placeholders cover loading, an empty URI and a failed load. Results are cached in
            // memory and on disk, and EXIF orientation is applied. RGB_565 stores two bytes per
            // pixel instead of four for ARGB_8888 and has no alpha channel.
            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.icon_96)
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
            // 54 here, the size dis is created with.
            return IMAGE_URLS.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; the click handling in this fragment works from the
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The row id equals the position, so the id passed to onItemClick matches the
            // position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // No recycled view, so a cell is inflated and gets a new holder. Each cell view made
            // here carries exactly one holder in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_grid_image, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.image = view.findViewById(R.id.image);
                holder.progress = view.findViewById(R.id.progress);

                view.setTag(holder);
            } else {
                // The cast holds because every view this adapter creates got a ViewHolder tag
                // before it was returned.
                holder = (ViewHolder) view.getTag();
            }

            // holder is final so these listeners can reach it. When a cell is recycled, the same
            // progress bar then tracks the load for the new position.
            ImageLoader.getInstance()
                    .displayImage(IMAGE_URLS[position], holder.image, options, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // Resets to zero before showing, so a recycled cell does not start
                            // from the previous load's value.
                            holder.progress.setProgress(0);
                            holder.progress.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            // Hides the bar on failure, while the showImageOnFail placeholder
                            // fills the image.
                            holder.progress.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Hides the bar once the bitmap is shown.
                            holder.progress.setVisibility(View.GONE);
                        }
                    }, new ImageLoadingProgressListener() {
                        @Override
                        public void onProgressUpdate(String imageUri, View view, int current, int total) {
                            // Multiplies in float before dividing, so small fractions are not lost
                            // to integer division. With current 512 and total 2048, 100.0f * 512 /
                            // 2048 = 25.0, which rounds to 25.
                            holder.progress.setProgress(Math.round(100.0f * current / total));
                        }
                    });

            // Returns the reused or new cell, with its image load already requested.
            return view;
        }


    }
}
