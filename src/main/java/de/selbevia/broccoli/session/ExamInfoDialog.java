/*
 * Shows a title-less dialog fragment describing one exam from an ExamInfoModel that createInstance
 * stores as a parcelable argument. onCreate unpacks that model and compiles the percentage
 * pattern, so both are ready before onCreateView reads them. onCreateView inflates the layout,
 * fills the subject and title texts, builds the answer statistics text from the model's rate map
 * and finally tints the difficulty icons. colorDifficultyIcons depends on the five icon fields
 * that onCreateView assigns just before calling it.
 */
package de.selbevia.broccoli.session;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import de.selbevia.broccoli.R;
import de.selbevia.broccoli.session.models.ExamInfoModel;
import de.selbevia.broccoli.utils.SpanUtils;

import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Pattern;

/**
 * Shows information of an exam, like title, subject and average answer rates as well as the
 * average item difficulty
 *
 */
public class ExamInfoDialog extends HiltExamInfoDialogBase {

  // TAG to identify this class
  private static final String TAG = ExamInfoDialog.class.getSimpleName();

  // the arguments this dialog needs
  private static final String INFO_DATA = "info_data";

  // the objects to be displayed with this dialog
  private ExamInfoModel data;

  // the ImageViews displaying the item difficulty
  private ImageView difficultyOne, difficultyTwo, difficultyThree, difficultyFour, difficultyFive;

  /**
   * Matches one or more digits followed by a percent sign, such as "45%" in the answer statistics
   * text; compiled once in onCreate.
   */
  private Pattern pattern;

  /**
   * Tints the first n difficulty icons, where n is the model's difficulty index, and leaves the
   * rest as drawn; the tint color rises with n. An index outside 1 to 5 matches no case, so no
   * icon is tinted.
   */
  private void colorDifficultyIcons() {
    switch (data.getDifficultyIndex()) {
      // Indexes 1 and 2 use the easy color; for example index 2 tints icons one and two and leaves
      // three to five untouched.
      case 1:
        // mutate gives this icon its own drawable state, so the filter does not spread to other
        // views sharing the same resource; SRC_IN keeps the icon's shape and replaces its color.
        difficultyOne.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_easy), PorterDuff.Mode.SRC_IN);
        break;
      case 2:
        difficultyOne.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_easy), PorterDuff.Mode.SRC_IN);
        difficultyTwo.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_easy), PorterDuff.Mode.SRC_IN);
        break;
      // Indexes 3 and 4 switch to the middle color.
      case 3:
        difficultyOne.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        difficultyTwo.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        difficultyThree.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        break;
      case 4:
        difficultyOne.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        difficultyTwo.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        difficultyThree.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        difficultyFour.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_middle), PorterDuff.Mode.SRC_IN);
        break;
      // Only index 5 fills all five icons, in the hard color.
      case 5:
        difficultyOne.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_hard), PorterDuff.Mode.SRC_IN);
        difficultyTwo.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_hard), PorterDuff.Mode.SRC_IN);
        difficultyThree.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_hard), PorterDuff.Mode.SRC_IN);
        difficultyFour.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_hard), PorterDuff.Mode.SRC_IN);
        difficultyFive.getDrawable().mutate().setColorFilter(
            getActivity().getResources().getColor(R.color.difficulty_hard), PorterDuff.Mode.SRC_IN);
        break;

    }

  }

  /**
   * Create a new instance of ExamInfoDialog with the given data
   *
   * @param data the data to be displayed
   * @return the new instance
   */
  public static ExamInfoDialog createInstance(ExamInfoModel data) {

    // The model goes into the arguments bundle as a parcelable, so a recreated fragment can read
    // it again in onCreate.
    Bundle args = new Bundle();

    ExamInfoDialog fragment = new ExamInfoDialog();
    args.putParcelable(INFO_DATA, data);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Get the ExamInfo answerRates as a printable String
   *
   * @return printable String of the answerRates
   */
  private String getAnswerStatsAsAString() {

    // Builds one line per answer rate: upper-cased key, three spaces, value, newline. Copying the
    // keys into a TreeSet sorts them alphabetically; for example b to 20% and a to 45% gives "A
    // 45%" then "B   20%". An empty map yields an empty string.
    StringBuilder stats = new StringBuilder();

    Map<String, String> map = data.getAnswerRates();
    Set<String> keys = new TreeSet<>(map.keySet());

    // create String
    for (String key : keys) {
      String val = map.get(key);
      stats.append(key.toUpperCase()).append("   ").append(val).append("\n");
    }

    return stats.toString();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Read before any dialog or view is built; onCreateView and colorDifficultyIcons use data
    // without null checks.
    data = getArguments().getParcelable(INFO_DATA);
    pattern = Pattern.compile("\\d+%");
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // The no-title feature is requested on the fresh dialog before any content is set, because
    // window features can only be requested before content is added.
    Dialog dialog = super.onCreateDialog(savedInstanceState);

    // remove title from dialog layout
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    return dialog;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Inflated without attaching to the container; the dialog fragment installs the returned view
    // itself.
    View v = inflater.inflate(R.layout.dialog_info, container, false);

    TextView examTitleText = v.findViewById(R.id.tv_exam_title);
    TextView analysisText = v.findViewById(R.id.tv_analysis);
    TextView subject = v.findViewById(R.id.tv_subject);
    TextView answerStats = v.findViewById(R.id.tv_answer_stats);

    // These fields must be bound before colorDifficultyIcons runs below, since it reads them
    // directly.
    difficultyOne = v.findViewById(R.id.iv_difficulty_0);
    difficultyTwo = v.findViewById(R.id.iv_difficulty_1);
    difficultyThree = v.findViewById(R.id.iv_difficulty_2);
    difficultyFour = v.findViewById(R.id.iv_difficulty_3);
    difficultyFive = v.findViewById(R.id.iv_difficulty_4);

    analysisText.setText(data.getExamTitle());
    subject.setText(data.getSubject());


    // get answers stat string
    answerStats.setText(SpanUtils
        .createSpannable(getAnswerStatsAsAString(), pattern, new ForegroundColorSpan(Color.rgb(0, 0, 0))));


    colorDifficultyIcons();

    return v;

  }
}
