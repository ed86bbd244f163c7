/*
 * Supplies the concrete binding for the questions-and-security layout. It fills a twelve-slot
 * array from the root, hands the eleven id-bearing views to the parent constructor, and tracks
 * whether a rebind is pending in a single long of flags. No expressions or observables are bound,
 * so the rebind cycle only sets and clears that flag.
 */
package com.zaldetra.global.myuconnect.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fca.myconnect.iap.R;
import com.zaldetra.global.myuconnect.view.LocalizedButton;
import com.zaldetra.global.myuconnect.view.LocalizedEditText;
import com.zaldetra.global.myuconnect.view.LocalizedTextInputLayout;
import com.zaldetra.global.myuconnect.view.LocalizedTextView;

public class FragmentQuestionsAndSecurityBindingImpl extends FragmentQuestionsAndSecurityBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Ids take slots 1 through 11; slot 0 is read as the root ConstraintLayout.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.security_titlle, 1);
    sViewsWithIds.put(R.id.security_question_message, 2);
    sViewsWithIds.put(R.id.security_question_layout1, 3);
    sViewsWithIds.put(R.id.securityQ1, 4);
    sViewsWithIds.put(R.id.security_answer_layout1, 5);
    sViewsWithIds.put(R.id.securityA1, 6);
    sViewsWithIds.put(R.id.security_question_layout2, 7);
    sViewsWithIds.put(R.id.securityQ2, 8);
    sViewsWithIds.put(R.id.security_answer_layout2, 9);
    sViewsWithIds.put(R.id.securityA2, 10);
    sViewsWithIds.put(R.id.next_button_security_questions, 11);
  }

  // views
  @NonNull
  public final ConstraintLayout mboundView0;

  public FragmentQuestionsAndSecurityBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Twelve slots: the root in slot 0 and the eleven table entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  public FragmentQuestionsAndSecurityBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are matched to the parent's alphabetical parameters: slot 11 feeds the first
    // parameter, nextButtonSecurityQuestions, and slot 1 feeds the last, securityTitlle.
    super(bindingComponent, root, 0
        , (LocalizedButton) bindings[11]
        , (LocalizedEditText) bindings[6]
        , (LocalizedEditText) bindings[10]
        , (LocalizedTextInputLayout) bindings[5]
        , (LocalizedTextInputLayout) bindings[9]
        , (LocalizedEditText) bindings[4]
        , (LocalizedEditText) bindings[8]
        , (LocalizedTextInputLayout) bindings[3]
        , (LocalizedTextInputLayout) bindings[7]
        , (LocalizedTextView) bindings[2]
        , (LocalizedTextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the root's plain tag; setRootTag then records this binding on the root under its own
    // key, so the binding can be looked up from the view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    // requestRebind schedules executeBindings rather than running it at once, so until then the
    // flag set above is what hasPendingBindings reports.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With 0 local fields registered, no observable calls in, and returning false means no change
    // triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
