/*
 * Lists form questions and their answers as pairs in a RecyclerView. Each BaseActivity in the list
 * becomes one row inflated from form_summary_view_holder. Its holder shows the question name when
 * there is one and renders the answer string as HTML.
 */
package me.elnetix.beetrack2.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.evaluationModels.activities.BaseActivity;

import timber.log.Timber;

public class FormSummaryAdapter extends RecyclerView.Adapter<FormSummaryAdapter.FormSummaryViewHolder> {

    /**
     * May be null, in which case getItemCount reports zero rows and nothing is bound.
     */
    private List<BaseActivity> formQuestions;


    public FormSummaryAdapter(List<BaseActivity> formQuestions) {
        this.formQuestions = formQuestions;
    }

    @NonNull
    @Override
    public FormSummaryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View itemView = layoutInflater.inflate(R.layout.form_summary_view_holder, parent, false);
        return new FormSummaryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull FormSummaryViewHolder holder, int position) {
        BaseActivity form = formQuestions.get(position);
        holder.bindData(form);
        Timber.tag("FormSummaryAdapter").d("OnBind!");
    }

    @Override
    public int getItemCount() {
        return formQuestions == null ? 0 : formQuestions.size();
    }

    public static class FormSummaryViewHolder extends RecyclerView.ViewHolder {
        TextView questionText;
        TextView answerText;

        public FormSummaryViewHolder(@NonNull View itemView) {
            super(itemView);
            questionText = itemView.findViewById(R.id.question_text_value_id);
            answerText = itemView.findViewById(R.id.answer_text_value_id);
        }

        public void bindData(BaseActivity activityForm) {
            // TextUtils.isEmpty covers both null and "", so an entry without a name collapses its
            // question line with GONE instead of leaving a blank gap. VISIBLE is set again
            // explicitly because a recycled holder may have been hidden by an earlier row.
            if (!TextUtils.isEmpty(activityForm.getName())) {
                questionText.setText(activityForm.getName());
                questionText.setVisibility(View.VISIBLE);
            } else {
                questionText.setVisibility(View.GONE);
            }
            String answerData = activityForm.getAnswerValueToString();
            // The answer is parsed as HTML, so markup in the value shows as formatting rather than
            // as literal tags. The answer is set on every bind, so a recycled row never keeps an
            // earlier answer.
            answerText.setText(Html.fromHtml(answerData));
        }
    }
}
