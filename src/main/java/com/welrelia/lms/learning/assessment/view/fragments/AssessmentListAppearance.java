package com.welrelia.lms.learning.assessment.view.fragments;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrelia.lms.R;
import com.welrelia.lms.learning.assessment.contract.AssessmentContract;
import com.welrelia.lms.learning.assessment.view.CustomAssessmentQuestion;
import com.welrelia.lms.learning.assessment.view.QuestionFactory;
import com.welrelia.lms.utils.GuiUtils;

/**
 * Styles one question cell in the assessment navigation list from its state relative to the
 * current question.
 */
public class AssessmentListAppearance {

    /**
     * Opacity applied to every part of a blocked cell.
     */
    private final float ALPHA = 0.4f;

    /**
     * Define a aparência da célula de um item da lista
     *
     * @param currentQuestion  A questão que está sendo respondida no momento
     * @param question         Questão que está atrelada a um item da lista
     * @param view             A célula do item na ListView
     * @param context          O Contexto da ListView
     * @param assessmentView   A View da AssessmentActivity
     *
     * @return View atualizada.
     */
    public View setAppearance(CustomAssessmentQuestion currentQuestion, CustomAssessmentQuestion question,
                              View view, Context context, AssessmentContract.View assessmentView) {
        boolean isAccessibleItem = isAccessible(currentQuestion, question);
        final boolean isCurrentItem = isCurrentQuestion(currentQuestion, question);
        final boolean isItemAnswered = isAnswered(question);
        boolean isItemMarked = isMarked(question);

        ImageView bookmarkImg;
        TextView questionTitle;
        TextView numeration;

        bookmarkImg = view.findViewById(R.id.bookmarkIcon);
        questionTitle = view.findViewById(R.id.questionTitle);
        numeration = view.findViewById(R.id.numeration);

        // Resets the bookmark first, so it shows only for marked questions.
        bookmarkImg.setVisibility(View.INVISIBLE);
        View.OnClickListener onClickListener = navigateToQuestion(question, assessmentView);

        // Altera a aparência do item de acordo com seu status
        if (isItemMarked) {
            bookmarkImg.setVisibility(View.VISIBLE);
        }

        // Order matters: a blocked item gets only the dimmed style, the current item only the
        // accent colour, and strike-through applies only to answered items that are neither.
        if (!isAccessibleItem) {
            bookmarkImg.setAlpha(ALPHA);
            questionTitle.setAlpha(ALPHA);
            numeration.setAlpha(ALPHA);
            // Blocked items replace navigation with a toast explaining why.
            onClickListener = showBlockValidationMessage(context);
        } else if (isCurrentItem){
            questionTitle.setTextColor(context.getResources().getColor(R.color.accent));
        } else if (isItemAnswered){
            questionTitle.setPaintFlags(questionTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        view.setOnClickListener(onClickListener);
        return view;
    }

    /**
     * Retorna um evento clique para transicionar para uma questão específica.
     *
     * @param question           Questão que está atrelada a um item da lista
     * @param assessmentView     A View que vai realizar a transição
     * @return OnClickListener que realiza a transição.
     */
    public View.OnClickListener navigateToQuestion(CustomAssessmentQuestion question, final AssessmentContract.View assessmentView){
        final long id = question.getAssessmentAppQuestionDTO().getId();
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assessmentView != null){
                    assessmentView.navigateToPosition(id);
                }
            }
        };
    }

    /**
     * Retorna um evento clique que exibe uma mensagem informando que as questões do bloco obrigatório estão pendentes para serem resolvidas.
     *
     * @param context          O Contexto da ListView
     * @return OnClickListener que exibe a mensagem.
     */
    public View.OnClickListener showBlockValidationMessage(final Context context){
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuiUtils.showToast(context, context.getResources().getString(R.string.all_current_block_issues_need_to_be_answered));
            }
        };
    }

    /**
     * Verifica se uma questão é acessível ou não
     *
     *
     * @param currentQuestion   A questão que está sendo respondida no momento
     * @param item              A questão que está sendo representada na ListView
     *
     * @return boolean correspondentes ao status da questão.
     */
    public boolean isAccessible(CustomAssessmentQuestion currentQuestion, CustomAssessmentQuestion item){
        Long currentBlockId = currentQuestion.getBlockId();
        Boolean isCurrentRequiredBlock = currentQuestion.getAllQuestionsRequiredBlock();
        Long itemBlockId = item.getBlockId();
        // Items in the current block are always accessible. The required flag must be non-null,
        // since it is unboxed here.
        if (!currentBlockId.equals(itemBlockId) && isCurrentRequiredBlock){
            // Blocks the item when any question of the required block being left is unanswered,
            // as QuestionFactory.blockValidation does. Example: current question in required block
            // 1 with one unanswered question, item in block 2, gives false. With all of block 1
            // answered, it gives true.
            for(CustomAssessmentQuestion current : QuestionFactory.customAssessmentQuestions){
                Long currentCustomAssessmentBlockId = current.getBlockId();
                Boolean isCurrentQuestionAnswered = current.isAnswered();

                if(currentBlockId.equals(currentCustomAssessmentBlockId) && !isCurrentQuestionAnswered){
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Verifica se uma questão é a que está sendo respondida
     *
     * @param currentQuestion   A questão que está sendo respondida no momento
     * @param item              A questão que está sendo representada na ListView
     *
     * @return boolean correspondentes ao status da questão.
     */
    public boolean isCurrentQuestion(CustomAssessmentQuestion currentQuestion, CustomAssessmentQuestion item){
        long currentItemId = currentQuestion.getAssessmentAppQuestionDTO().getId();
        long itemId = item.getAssessmentAppQuestionDTO().getId();
        // Compares by question id, not by object identity.
        return currentItemId == itemId;
    }

    /**
     * Verifica se uma questão já foi respondida
     *
     * @param item   A questão que está sendo representada na ListView
     *
     * @return boolean correspondentes ao status da questão.
     */
    public boolean isAnswered(CustomAssessmentQuestion item){
        return item.isAnswered();
    }

    /**
     * Verifica se uma questão está marcada
     *
     * @param item   A questão que está sendo representada na ListView
     *
     * @return boolean correspondentes ao status da questão.
     */
    public boolean isMarked(CustomAssessmentQuestion item){
        return item.getAssessmentAppQuestionDTO().getMarked();
    }
}
