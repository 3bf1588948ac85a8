package de.selbevia.broccoli.session;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.squareup.picasso.Picasso;

import de.selbevia.broccoli.BroccoliAnalytics;
import de.selbevia.broccoli.R;
import de.selbevia.broccoli.contentprovider.BroccoliProviderContract;
import de.selbevia.broccoli.databinding.FragmentImageBinding;
import de.selbevia.broccoli.session.viewmodels.ImageFragmentViewModel;
import de.selbevia.broccoli.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * The host must be an ImageActivity, because onOptionsItemSelected, overlayToggle and the pre-draw
 * listener all cast getActivity() to it.
 */
public class ImageFragment extends HiltImageFragmentBase implements LoaderManager.LoaderCallbacks<Cursor> {
   private static final String TAG = ImageFragment.class.getSimpleName();
   /**
    * Argument key written by createInstance and read in onViewCreated; its value becomes the last
    * path segment of the loader URI.
    */
   public static final String IMAGE_RESOURCE_ID = "image_sources";
   /**
    * Saved-state keys written in onSaveInstanceState and read back in onViewCreated only when the
    * fragment is being recreated.
    */
   private static final String OVERLAY_SHOWN = "overlay_shown";
   private static final String INFO_SHOWN = "info_shown";
   private static final String COPYRIGHT_TEXT_SHOWN = "copyright_text_shown";
   /**
    * Set by convertCursorToViewModel from image_data_source on rows typed original or overlay; a
    * later row of the same type overwrites an earlier one.
    */
   private String originalURL;
   private String overlayURL;
   /**
    * Read from the host's intent extra "exam_mode", false when absent; while true,
    * onPrepareOptionsMenu hides both menu actions.
    */
   private boolean examMode;
   private ImageFragmentViewModel viewModel;
   private FragmentImageBinding imageBinding;
   private String imageResourcesId;
   /**
    * Holds the question-done subscriptions from the info action; onDestroy clears it, which
    * disposes any check still pending.
    */
   private final CompositeDisposable disposables = new CompositeDisposable();

   /**
    * onViewCreated passes the same number to initLoader as a literal.
    */
   private static final int LOADER_ID = 0x305;
   @Override public Loader<Cursor> onCreateLoader(int id, Bundle args) {
      // Appends the resource id as a path segment, e.g. id "42" gives CONTENT_URI/42; the null
      // projection, selection and sort leave columns and order to the provider.
      Uri uri = Uri.withAppendedPath(BroccoliProviderContract.ImageResourcesJOINImagedata.CONTENT_URI, imageResourcesId);
      return new CursorLoader(getActivity(), uri, null, null, null, null);
   }
   @Override public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
      // A null cursor is ignored, so the binding keeps whatever model it already had.
      if (data != null) {
         // rewind so that moveToNext() starts at the first row
         data.moveToPosition(-1);
         // Each delivery, including a redelivery after a configuration change, builds a fresh view
         // model and registers a new callback on it.
         convertCursorToViewModel(data); 
         imageBinding.setImage(viewModel); 
         imageBinding.getImage().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override public void onPropertyChanged(Observable observable, int propertyId) {
               
               // rebuild the menu when the watched binding property changes
               if(propertyId == 18)
               {
                  // getActivity() can be null if the property changes after the fragment has been
                  // detached.
                  Activity activity = getActivity(); 
                  if(activity != null)
                     activity.invalidateOptionsMenu();  
               }
                  
               
            }
         });
          
      }
      
   }
   @Override public void onLoaderReset(Loader<Cursor> loader) { }
   
   /**
    * Runs on the main thread with the result of isQuestionDone. true flips the info flag, logs it,
    * pushes it to the model and rebuilds the menu so the icon is retinted. false only shows a
    * toast and leaves the state unchanged.
    */
   private void toggleInfoIfAnswered(ImageActivity i, Boolean t) throws Exception {
      if (t) { 
         isInfoShown= !isInfoShown;
         broccoliAnalytics.sendActionEventWithAParameter("image_toggle_description", "on",
                  isInfoShown);
         viewModel.setShowingInfo(isInfoShown); 
         i.invalidateOptionsMenu();
      } else {
         Toast.makeText(i, 
                  getString(R.string.question_not_answered_image_description),
                  Toast.LENGTH_SHORT).show();
      }
   }
   
   private void convertCursorToViewModel(Cursor data) {

      String animationTitle = null;
      String copyrightText = null;
       
   	    while(data.moveToNext())
   	    {
   	        String animationProperty = data.getString(data.getColumnIndex("image_data_type"));
   	        String anTitle = data.getString(data.getColumnIndex("image_resources_title"));
   	        String anDescription = data.getString(data.getColumnIndex("image_resources_description"));
   	        copyrightText = data.getString(data.getColumnIndex("image_resources_copyright"));
   	         
   	            if (!TextUtils.isEmpty(anTitle) && !TextUtils.isEmpty(anDescription))
   	            {
   	      	   hasTitleAndDescription = true;
   	            animationTitle = anTitle + "<br /><br />" + anDescription ;
   	            }
   	            if (animationProperty.equalsIgnoreCase("original")) {
   	         	   originalURL = data.getString(data.getColumnIndex("image_data_source"));
   	         	   }
   	         
            else if (animationProperty.equalsIgnoreCase("overlay")) {
               overlayURL = data.getString(data.getColumnIndex("image_data_source"));
            }
            
            // The check runs inside the loop, so once an overlay URL is set, Picasso's fetch is
            // called again on each later row; fetch only warms the cache so a later switch to the
            // overlay can load from it.
            if (!TextUtils.isEmpty(overlayURL)) {
         	   hasOverlay = true;
         	   Picasso.with(getContext()).load(overlayURL).fetch();
            }
         }
   	    
       
	    // Makes onPrepareOptionsMenu reevaluate visibility now that hasOverlay and
	    // hasTitleAndDescription may have become true.
	    getActivity().invalidateOptionsMenu(); 
        
         viewModel = new ImageFragmentViewModel(
                  animationTitle,
                  originalURL,
                  overlayURL,
                  copyrightText,
                  imageBinding.ivImageFragment); 
         viewModel.setImageUrl(isOverlayShown);  
         viewModel.setShowingInfo(isInfoShown); 
         viewModel.setIsShowingCopyrightText(isCopyrightTextShown);
   }
   /**
    * The id travels in the fragment arguments, which the framework keeps when it recreates the
    * fragment.
    */
   public static ImageFragment createInstance(final String imageResourceId) {
       final ImageFragment fragment = new ImageFragment(); 
       Bundle args = new Bundle(); 
       args.putString(IMAGE_RESOURCE_ID, imageResourceId); 
       fragment.setArguments(args); 
       return fragment; 
   }

   /**
    * User-toggled flags, saved and restored across recreation.
    */
   private boolean isOverlayShown; 
   private boolean isInfoShown;
   private boolean isCopyrightTextShown;
   /**
    * Derived from the loaded rows and not saved. They are only ever set to true, and they gate
    * menu visibility.
    */
   private boolean hasOverlay;
   private boolean hasTitleAndDescription;

   // returns "blah" instead of the url unless a random draw exceeds the threshold
   private String randomlyBadUrl(String origUrlToLoad, double valueToBadUrlAffine) {
      // Math.random() is in [0,1), so a threshold of 0.25 keeps the URL about 75% of the time; a
      // threshold of 1 or more always gives the placeholder, and a negative one never does.
      return (Math.random() > valueToBadUrlAffine) ? origUrlToLoad : "blah";
   }
   
   /**
    * Waits for the first pre-draw of the image view and removes the listener so it runs once.
    * Then, on Lollipop and later, it names the view after the activity's transition and starts the
    * postponed enter transition. Returning true lets that frame draw; below Lollipop nothing
    * happens.
    */
   private void scheduleStartPostponedTransition(final View sharedElement) {
      sharedElement.getViewTreeObserver().addOnPreDrawListener(
              new ViewTreeObserver.OnPreDrawListener() {
                 @Override
                 public boolean onPreDraw() {
                    sharedElement.getViewTreeObserver().removeOnPreDrawListener(this);
                    ImageActivity activity = (ImageActivity) getActivity();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activity != null) {
                       sharedElement.setTransitionName(activity.getTransitionName());
                       getActivity().startPostponedEnterTransition();
                    }
                    return true;
                 }
              });
   }
   
   private void setupWebView(float textSize) {
      WebView wvImageFragmentCaption = imageBinding.wvImageFragmentCaption;
      // The preference multiplier scales a base of 15 and is truncated: 1.0 gives 15 and 1.1 gives
      // 16 (16.5 truncated).
      int fontSizeWeb = (int) (textSize * 15);
      wvImageFragmentCaption.getSettings().setDefaultFontSize(fontSizeWeb);
      // Transparent so the layout behind the caption shows through.
      wvImageFragmentCaption.setBackgroundColor(Color.TRANSPARENT);
   }
   
   @Override public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState); 
      // Without this, the host would never call onCreateOptionsMenu or onPrepareOptionsMenu on
      // this fragment.
      setHasOptionsMenu(true);
   }

   @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
   	  	imageBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_image, container, false); 
      imageBinding.fragmentImageErrorLayout.imageErrorIconBackground.setBackground(Utils.getColoredDrawable(getContext(), R.drawable.bg_sessionlist_circle, android.R.color.white)); 
      imageBinding.fragmentImageErrorLayout.imageErrorIcon.setImageDrawable(Utils.getColoredDrawable(getContext(), R.drawable.bg_img_plchdr_thumb_ntf, R.color.progress_enabled)); 
     
 
      // Registered before the view is returned, so the listener sees the first draw of the image.
      scheduleStartPostponedTransition(imageBinding.ivImageFragment);
    
      return imageBinding.getRoot();
   }
   @Override public void onViewCreated(View view, Bundle savedInstanceState) {
               super.onViewCreated(view, savedInstanceState);
         
         // With no stored modifier the default of 1 gives a 15-pixel caption font.
         setupWebView(getActivity().getSharedPreferences("shared_prefs", Context.MODE_PRIVATE).getFloat("text_size_modifier", 1)); 
         
         imageResourcesId = getArguments().getString(IMAGE_RESOURCE_ID);
         examMode = getActivity().getIntent().getBooleanExtra("exam_mode", false);
         
   	   // Flags are restored only on recreation, and the open event is logged only on first
   	   // creation, so a rotation does not count as a new opening.
   	   if (savedInstanceState != null) {
             isOverlayShown = savedInstanceState.getBoolean(OVERLAY_SHOWN);
             isInfoShown = savedInstanceState.getBoolean(INFO_SHOWN);
             isCopyrightTextShown = savedInstanceState.getBoolean(COPYRIGHT_TEXT_SHOWN); 
         } else {
            broccoliAnalytics.sendActionEventWithAParameter("image_open", "id",
                     imageResourcesId);
         }
         // initLoader reuses an existing loader across configuration changes, and the cached
         // cursor is delivered to onLoadFinished again.
         getLoaderManager().initLoader( 0x305 , null, this);
     }



   @Override public void onSaveInstanceState(Bundle outState) { super.onSaveInstanceState(outState); 
      outState.putBoolean(OVERLAY_SHOWN, isOverlayShown);
      outState.putBoolean(INFO_SHOWN, isInfoShown);
      outState.putBoolean(COPYRIGHT_TEXT_SHOWN, viewModel != null && viewModel.isShowingCopyrightText());
   }

   
   @Override public boolean onOptionsItemSelected(MenuItem item) {
      final ImageActivity activity = (ImageActivity) getActivity();
      // A detached fragment falls back to the default handling.
      if (activity == null) { return super.onOptionsItemSelected(item); } 
      switch (item.getItemId()) {
      case R.id.action_show_image_info : {
         // The done check runs on the io scheduler and answers on the main thread; errors are
         // swallowed, leaving the info state as it was.
         disposables.add(activity.isQuestionDone()
                  .subscribeOn(Schedulers.io()) 
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe(isDone -> toggleInfoIfAnswered(activity, isDone),
                  error -> { }));
         return true;
      }
      case R.id.action_show_overlay: {
         overlayToggle();
         return true;
      }
      default: { return super.onOptionsItemSelected(item); }
      }
   }

   /**
    * The menu item is visible only once hasOverlay is set, which happens in the same pass that
    * creates viewModel. Turning the overlay off while an overlay URL exists records its use
    * through the host.
    */
   private void overlayToggle() {
      isOverlayShown = !isOverlayShown;
      
      broccoliAnalytics.sendActionEventWithAParameter("image_toggle_overlay",
               "on",
               isOverlayShown);
      viewModel.setImageUrl(isOverlayShown); 
      if (!TextUtils.isEmpty(overlayURL) && !isOverlayShown) {
         final ImageActivity activity = ((ImageActivity) getActivity());
         activity.persistOverlayUsage();
      } 
      getActivity().invalidateOptionsMenu();
   }
    
   /**
    * Each action's icon is tinted colorPrimary while its flag is on and white while it is off; the
    * menu is rebuilt after every toggle.
    */
   @Override public void onCreateOptionsMenu(Menu menu,MenuInflater inflater) { inflater.inflate(R.menu.menu_image_viewer, menu);
       
      if (isInfoShown) {
         Drawable drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(R.drawable.ic_img_description_highlighted));
          DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimary));
         menu.findItem(R.id.action_show_image_info).setIcon(drawable);
      } else {
         Drawable drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(R.drawable.ic_img_description));
           DrawableCompat.setTint(drawable, getResources().getColor(android.R.color.white));
         menu.findItem(R.id.action_show_image_info).setIcon(drawable);
      }

      if (isOverlayShown) {
         Drawable drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(R.drawable.ic_high_yield_highlighted));
         DrawableCompat.setTint(drawable, getResources().getColor(R.color.colorPrimary));
         menu.findItem(R.id.action_show_overlay).setIcon(drawable);
      } else {
         Drawable drawable = DrawableCompat.wrap(getActivity().getResources().getDrawable(R.drawable.ic_high_yield));
         DrawableCompat.setTint(drawable, getResources().getColor(android.R.color.white));
         menu.findItem(R.id.action_show_overlay).setIcon(drawable);
      }
      super.onCreateOptionsMenu(menu, inflater);
      
   }

   @Override
   public void onDestroy() { 
      super.onDestroy();
      // Disposing first stops a pending done check from calling back after destruction; then the
      // model, if any was built, is released.
      disposables.clear();
      if (viewModel != null) { viewModel.onDestroy(); }
   }
 

   @Override public void onPrepareOptionsMenu(Menu menu) { 
      super.onPrepareOptionsMenu(menu);
      // viewModel is null until the first cursor arrives, which counts as no error.
      boolean viewHasError = viewModel != null && viewModel.isShowError();
      menu.findItem(R.id.action_show_image_info).setVisible(hasTitleAndDescription && !viewHasError && !examMode);
      menu.findItem(R.id.action_show_overlay).setVisible(hasOverlay && !viewHasError && !examMode);
   }

   /**
    * Public because the members injector assigns it directly.
    */
   @Inject public BroccoliAnalytics broccoliAnalytics;
  
}
