/*
 * Resolves layout resource ids and root view tags into the matching data binding classes for the
 * app's layouts. A static SparseIntArray turns each R.layout id into a small case number.
 * getDataBinder switches on that number, then checks the root view's tag string to pick the
 * binding class; fragment_dialog_info accepts a landscape tag and a default tag and builds a
 * different class for each. getLayoutId goes the other way, from tag string to R.layout id, and
 * convertBrIdToString turns binding variable ids into names, both through nested lookup tables
 * that load on first use. collectDependencies adds one further mapper from the data binding
 * library.
 */
package de.selbevia.broccoli;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.selbevia.broccoli.databinding.ActivityCollectionCreationBindingImpl;
import de.selbevia.broccoli.databinding.ActivityTextSizeBindingImpl;
import de.selbevia.broccoli.databinding.BottomSheetCollectionBindingImpl;
import de.selbevia.broccoli.databinding.BottomSheetSessionBindingImpl;
import de.selbevia.broccoli.databinding.BottomSheetSnippetBindingImpl;
import de.selbevia.broccoli.databinding.EmptyCollectionViewBindingImpl;
import de.selbevia.broccoli.databinding.FragmentDialogInfoBindingImpl;
import de.selbevia.broccoli.databinding.FragmentDialogInfoBindingLandImpl;
import de.selbevia.broccoli.databinding.FragmentImageBindingImpl;
import de.selbevia.broccoli.databinding.FragmentQuestionBindingImpl;
import de.selbevia.broccoli.databinding.FragmentResultsBindingImpl;
import de.selbevia.broccoli.databinding.ImageErrorBindingImpl;
import de.selbevia.broccoli.databinding.ItemAnswerBindingImpl;
import de.selbevia.broccoli.databinding.ItemAssociativeModeBindingImpl;
import de.selbevia.broccoli.databinding.ItemCollectionBindingImpl;
import de.selbevia.broccoli.databinding.ItemExamBindingImpl;
import de.selbevia.broccoli.databinding.ItemNavigatorBindingImpl;
import de.selbevia.broccoli.databinding.ItemOutdatedBindingImpl;
import de.selbevia.broccoli.databinding.ItemQuestionCaseBindingImpl;
import de.selbevia.broccoli.databinding.ItemQuestionGalleryBindingImpl;
import de.selbevia.broccoli.databinding.ItemQuestionHintBindingImpl;
import de.selbevia.broccoli.databinding.ItemSettingsBindingImpl;
import de.selbevia.broccoli.databinding.ItemWebBindingImpl;
import de.selbevia.broccoli.databinding.SequentialLockScreenBindingImpl;
import de.selbevia.broccoli.databinding.ViewDefaultErrorBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Case numbers run from 1 to 24 with no gaps. 0 is left unused because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as an unknown layout.
   */
  private static final int LAYOUT_ACTIVITYCOLLECTIONCREATION = 1;

  private static final int LAYOUT_ACTIVITYTEXTSIZE = 2;

  private static final int LAYOUT_BOTTOMSHEETCOLLECTION = 3;

  private static final int LAYOUT_BOTTOMSHEETSESSION = 4;

  private static final int LAYOUT_BOTTOMSHEETSNIPPET = 5;

  private static final int LAYOUT_EMPTYCOLLECTIONVIEW = 6;

  private static final int LAYOUT_FRAGMENTDIALOGINFO = 7;

  private static final int LAYOUT_FRAGMENTIMAGE = 8;

  private static final int LAYOUT_FRAGMENTQUESTION = 9;

  private static final int LAYOUT_FRAGMENTRESULTS = 10;

  private static final int LAYOUT_IMAGEERROR = 11;

  private static final int LAYOUT_ITEMANSWER = 12;

  private static final int LAYOUT_ITEMASSOCIATIVEMODE = 13;

  private static final int LAYOUT_ITEMCOLLECTION = 14;

  private static final int LAYOUT_ITEMEXAM = 15;

  private static final int LAYOUT_ITEMNAVIGATOR = 16;

  private static final int LAYOUT_ITEMOUTDATED = 17;

  private static final int LAYOUT_ITEMQUESTIONCASE = 18;

  private static final int LAYOUT_ITEMQUESTIONGALLERY = 19;

  private static final int LAYOUT_ITEMQUESTIONHINT = 20;

  private static final int LAYOUT_ITEMSETTINGS = 21;

  private static final int LAYOUT_ITEMWEB = 22;

  private static final int LAYOUT_SEQUENTIALLOCKSCREEN = 23;

  private static final int LAYOUT_VIEWDEFAULTERROR = 24;

  /**
   * Keyed by R.layout id and valued by the LAYOUT_ case numbers above; the initial capacity of 24
   * equals the number of entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // A layout that getDataBinder should handle must be entered here as well as given a switch
    // case. A layout left out gets 0 from the lookup, so getDataBinder returns null for it instead
    // of building a binding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.activity_collection_creation, LAYOUT_ACTIVITYCOLLECTIONCREATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.activity_text_size, LAYOUT_ACTIVITYTEXTSIZE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.bottom_sheet_collection, LAYOUT_BOTTOMSHEETCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.bottom_sheet_session, LAYOUT_BOTTOMSHEETSESSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.bottom_sheet_snippet, LAYOUT_BOTTOMSHEETSNIPPET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.empty_collection_view, LAYOUT_EMPTYCOLLECTIONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.fragment_dialog_info, LAYOUT_FRAGMENTDIALOGINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.fragment_image, LAYOUT_FRAGMENTIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.fragment_question, LAYOUT_FRAGMENTQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.fragment_results, LAYOUT_FRAGMENTRESULTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.image_error, LAYOUT_IMAGEERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_answer, LAYOUT_ITEMANSWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_associative_mode, LAYOUT_ITEMASSOCIATIVEMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_collection, LAYOUT_ITEMCOLLECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_exam, LAYOUT_ITEMEXAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_navigator, LAYOUT_ITEMNAVIGATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_outdated, LAYOUT_ITEMOUTDATED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_question_case, LAYOUT_ITEMQUESTIONCASE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_question_gallery, LAYOUT_ITEMQUESTIONGALLERY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_question_hint, LAYOUT_ITEMQUESTIONHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_settings, LAYOUT_ITEMSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.item_web, LAYOUT_ITEMWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.sequential_lock_screen, LAYOUT_SEQUENTIALLOCKSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(de.selbevia.broccoli.R.layout.view_default_error, LAYOUT_VIEWDEFAULTERROR);
  }

  /**
   * Returns a one-element list holding the base adapters mapper of the data binding library, which
   * is why the list is sized 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Worked example: layoutId R.layout.item_exam maps to case 15. A root tag of
   * "layout/item_exam_0" then yields an ItemExamBindingImpl, while any other tag, such as
   * "layout/item_web_0", throws IllegalArgumentException. An R.layout id absent from the lookup
   * returns null without ever reading the tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold, and the check below relies on that
    // to skip unknown layouts.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the layout is known. A known layout whose root view has no tag
      // fails with RuntimeException before the switch.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case compares the tag with String.equals on a literal, so a tag that is not a String
      // never matches and ends in that case's IllegalArgumentException. Every case either returns
      // or throws.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCOLLECTIONCREATION: {
          if("layout/activity_collection_creation_0".equals(tag)) {
            return new ActivityCollectionCreationBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_collection_creation is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTEXTSIZE: {
          if("layout/activity_text_size_0".equals(tag)) {
            return new ActivityTextSizeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_text_size is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCOLLECTION: {
          if("layout/bottom_sheet_collection_0".equals(tag)) {
            return new BottomSheetCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSESSION: {
          if("layout/bottom_sheet_session_0".equals(tag)) {
            return new BottomSheetSessionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_session is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSNIPPET: {
          if("layout/bottom_sheet_snippet_0".equals(tag)) {
            return new BottomSheetSnippetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_snippet is invalid. Received: " + tag);
        }
        case  LAYOUT_EMPTYCOLLECTIONVIEW: {
          if("layout/empty_collection_view_0".equals(tag)) {
            return new EmptyCollectionViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_collection_view is invalid. Received: " + tag);
        }
        // The two tags for this layout lead to different classes under the same R.layout id: the
        // landscape tag builds FragmentDialogInfoBindingLandImpl and the default tag builds
        // FragmentDialogInfoBindingImpl.
        case  LAYOUT_FRAGMENTDIALOGINFO: {
          if("layout-land/fragment_dialog_info_0".equals(tag)) {
            return new FragmentDialogInfoBindingLandImpl(bindingComponent, view);
          }
          if("layout/fragment_dialog_info_0".equals(tag)) {
            return new FragmentDialogInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dialog_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGE: {
          if("layout/fragment_image_0".equals(tag)) {
            return new FragmentImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUESTION: {
          if("layout/fragment_question_0".equals(tag)) {
            return new FragmentQuestionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_question is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESULTS: {
          if("layout/fragment_results_0".equals(tag)) {
            return new FragmentResultsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_results is invalid. Received: " + tag);
        }
        case  LAYOUT_IMAGEERROR: {
          if("layout/image_error_0".equals(tag)) {
            return new ImageErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for image_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMANSWER: {
          if("layout/item_answer_0".equals(tag)) {
            return new ItemAnswerBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_answer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMASSOCIATIVEMODE: {
          if("layout/item_associative_mode_0".equals(tag)) {
            return new ItemAssociativeModeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_associative_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLLECTION: {
          if("layout/item_collection_0".equals(tag)) {
            return new ItemCollectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collection is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXAM: {
          if("layout/item_exam_0".equals(tag)) {
            return new ItemExamBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_exam is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNAVIGATOR: {
          if("layout/item_navigator_0".equals(tag)) {
            return new ItemNavigatorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_navigator is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOUTDATED: {
          if("layout/item_outdated_0".equals(tag)) {
            return new ItemOutdatedBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_outdated is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONCASE: {
          if("layout/item_question_case_0".equals(tag)) {
            return new ItemQuestionCaseBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_question_case is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONGALLERY: {
          if("layout/item_question_gallery_0".equals(tag)) {
            return new ItemQuestionGalleryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_question_gallery is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMQUESTIONHINT: {
          if("layout/item_question_hint_0".equals(tag)) {
            return new ItemQuestionHintBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_question_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSETTINGS: {
          if("layout/item_settings_0".equals(tag)) {
            return new ItemSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWEB: {
          if("layout/item_web_0".equals(tag)) {
            return new ItemWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_web is invalid. Received: " + tag);
        }
        case  LAYOUT_SEQUENTIALLOCKSCREEN: {
          if("layout/sequential_lock_screen_0".equals(tag)) {
            return new SequentialLockScreenBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for sequential_lock_screen is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWDEFAULTERROR: {
          if("layout/view_default_error_0".equals(tag)) {
            return new ViewDefaultErrorBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_default_error is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup, since every case of the switch above
    // returns or throws.
    return null;
  }

  /**
   * Example: "layout/item_web_0" yields R.layout.item_web, while a null tag or one not in the
   * table yields 0. The table returns an Integer, so a missing key is turned into 0 rather than
   * unboxed.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access here loads InnerLayoutIdLookup and runs its static block, so the table is
    // built only when a tag is first resolved.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * SparseArray.get returns null for an absent key. Ids 0 to 23 give names (23 gives "viewModel"),
   * and any other id, such as 24, gives null. The first call loads InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * A null or empty array gives null. Otherwise the method throws RuntimeException only for a
   * known layout whose first view lacks a tag, and every other path returns null, so no binding is
   * ever built from several root views here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the remaining views are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps binding variable ids 0 to 23 to their names, with 0 holding "_all". The initial capacity
   * of 24 equals the entry count.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(24);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "action");
      sKeys.put(2, "callback");
      sKeys.put(3, "collectionItem");
      sKeys.put(4, "copyright");
      sKeys.put(5, "copyrightViewVisible");
      sKeys.put(6, "creationUrl");
      sKeys.put(7, "error");
      sKeys.put(8, "image");
      sKeys.put(9, "imageUrl");
      sKeys.put(10, "info");
      sKeys.put(11, "isVisible");
      sKeys.put(12, "item");
      sKeys.put(13, "loaded");
      sKeys.put(14, "loading");
      sKeys.put(15, "navigatorItem");
      sKeys.put(16, "results");
      sKeys.put(17, "retryListener");
      sKeys.put(18, "showError");
      sKeys.put(19, "showingCopyrightText");
      sKeys.put(20, "showingInfo");
      sKeys.put(21, "showingOverlay");
      sKeys.put(22, "textSizeModifier");
      sKeys.put(23, "viewModel");
    }
  }

  /**
   * Holds 25 tag entries for 24 layouts, because fragment_dialog_info appears under both a
   * landscape and a default tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(25);

    static {
      // Keys are the full tag strings that getDataBinder compares against, each paired with its
      // R.layout id.
      sKeys.put("layout/activity_collection_creation_0", de.selbevia.broccoli.R.layout.activity_collection_creation);
      sKeys.put("layout/activity_text_size_0", de.selbevia.broccoli.R.layout.activity_text_size);
      sKeys.put("layout/bottom_sheet_collection_0", de.selbevia.broccoli.R.layout.bottom_sheet_collection);
      sKeys.put("layout/bottom_sheet_session_0", de.selbevia.broccoli.R.layout.bottom_sheet_session);
      sKeys.put("layout/bottom_sheet_snippet_0", de.selbevia.broccoli.R.layout.bottom_sheet_snippet);
      sKeys.put("layout/empty_collection_view_0", de.selbevia.broccoli.R.layout.empty_collection_view);
      // Both fragment_dialog_info tags map to the same R.layout id, so getLayoutId cannot tell
      // them apart. Only getDataBinder, which reads the tag itself, picks between the two binding
      // classes.
      sKeys.put("layout-land/fragment_dialog_info_0", de.selbevia.broccoli.R.layout.fragment_dialog_info);
      sKeys.put("layout/fragment_dialog_info_0", de.selbevia.broccoli.R.layout.fragment_dialog_info);
      sKeys.put("layout/fragment_image_0", de.selbevia.broccoli.R.layout.fragment_image);
      sKeys.put("layout/fragment_question_0", de.selbevia.broccoli.R.layout.fragment_question);
      sKeys.put("layout/fragment_results_0", de.selbevia.broccoli.R.layout.fragment_results);
      sKeys.put("layout/image_error_0", de.selbevia.broccoli.R.layout.image_error);
      sKeys.put("layout/item_answer_0", de.selbevia.broccoli.R.layout.item_answer);
      sKeys.put("layout/item_associative_mode_0", de.selbevia.broccoli.R.layout.item_associative_mode);
      sKeys.put("layout/item_collection_0", de.selbevia.broccoli.R.layout.item_collection);
      sKeys.put("layout/item_exam_0", de.selbevia.broccoli.R.layout.item_exam);
      sKeys.put("layout/item_navigator_0", de.selbevia.broccoli.R.layout.item_navigator);
      sKeys.put("layout/item_outdated_0", de.selbevia.broccoli.R.layout.item_outdated);
      sKeys.put("layout/item_question_case_0", de.selbevia.broccoli.R.layout.item_question_case);
      sKeys.put("layout/item_question_gallery_0", de.selbevia.broccoli.R.layout.item_question_gallery);
      sKeys.put("layout/item_question_hint_0", de.selbevia.broccoli.R.layout.item_question_hint);
      sKeys.put("layout/item_settings_0", de.selbevia.broccoli.R.layout.item_settings);
      sKeys.put("layout/item_web_0", de.selbevia.broccoli.R.layout.item_web);
      sKeys.put("layout/sequential_lock_screen_0", de.selbevia.broccoli.R.layout.sequential_lock_screen);
      sKeys.put("layout/view_default_error_0", de.selbevia.broccoli.R.layout.view_default_error);
    }
  }
}
