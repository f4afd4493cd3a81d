/*
 * Gives typed references to the views of the fragment_fmobile_vc layout, whose root is a
 * NestedScrollView, plus a nested LayoutRoamingBinding for an included block. Both inflate
 * overloads end in bind. bind checks each id in a fixed order and then builds the one immutable
 * instance, or throws naming the first id it could not find.
 */
package com.pelsarel.app.cards.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.pelsarel.app.cards.R;

public final class FragmentFmobileVcBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout btnDesServiceContainer;

  @NonNull
  public final TextView btnDesServicioText;

  @NonNull
  public final LinearLayout containerConsumosTAB;

  @NonNull
  public final TextView fmovilTvDetalleplan;

  @NonNull
  public final ProgressBar fmovilpb;

  @NonNull
  public final LinearLayout lineInfoContainer;

  /**
   * A nested binding built over the view with id llyRoamingContainer; that block's children are
   * reached through it.
   */
  @NonNull
  public final LayoutRoamingBinding llyRoamingContainer;

  /**
   * The same object as rootView. bind casts the root and passes it twice, so this field needs no
   * lookup and no id check can fail for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  private FragmentFmobileVcBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout btnDesServiceContainer, @NonNull TextView btnDesServicioText,
      @NonNull LinearLayout containerConsumosTAB, @NonNull TextView fmovilTvDetalleplan,
      @NonNull ProgressBar fmovilpb, @NonNull LinearLayout lineInfoContainer,
      @NonNull LayoutRoamingBinding llyRoamingContainer, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.btnDesServiceContainer = btnDesServiceContainer;
    this.btnDesServicioText = btnDesServicioText;
    this.containerConsumosTAB = containerConsumosTAB;
    this.fmovilTvDetalleplan = fmovilTvDetalleplan;
    this.fmovilpb = fmovilpb;
    this.lineInfoContainer = lineInfoContainer;
    this.llyRoamingContainer = llyRoamingContainer;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFmobileVcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFmobileVcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the lines below so that bind always receives the inflated root and
    // never the parent; parent is still passed so the root gets layout params.
    View root = inflater.inflate(R.layout.fragment_fmobile_vc, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFmobileVcBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed check breaks out while id still holds the failing id. For example, if only fmovilpb
    // is absent, the four earlier checks pass, the fifth breaks, and the message names fmovilpb's
    // resource.
    missingId: {
      id = R.id.btn_des_service_container;
      ConstraintLayout btnDesServiceContainer = rootView.findViewById(id);
      if (btnDesServiceContainer == null) {
        break missingId;
      }

      id = R.id.btn_des_servicio_text;
      TextView btnDesServicioText = rootView.findViewById(id);
      if (btnDesServicioText == null) {
        break missingId;
      }

      id = R.id.containerConsumosTAB;
      LinearLayout containerConsumosTAB = rootView.findViewById(id);
      if (containerConsumosTAB == null) {
        break missingId;
      }

      id = R.id.fmovil_tv_detalleplan;
      TextView fmovilTvDetalleplan = rootView.findViewById(id);
      if (fmovilTvDetalleplan == null) {
        break missingId;
      }

      id = R.id.fmovilpb;
      ProgressBar fmovilpb = rootView.findViewById(id);
      if (fmovilpb == null) {
        break missingId;
      }

      id = R.id.line_info_container;
      LinearLayout lineInfoContainer = rootView.findViewById(id);
      if (lineInfoContainer == null) {
        break missingId;
      }

      id = R.id.llyRoamingContainer;
      // Kept as a plain View because only the nested binding over it is stored; it is null-checked
      // before that bind runs.
      View llyRoamingContainer = rootView.findViewById(id);
      if (llyRoamingContainer == null) {
        break missingId;
      }
      LayoutRoamingBinding binding_llyRoamingContainer = LayoutRoamingBinding.bind(llyRoamingContainer);

      // The root must be a NestedScrollView. Any other type throws a ClassCastException here,
      // after every id was found.
      NestedScrollView scrollView = (NestedScrollView) rootView;

      return new FragmentFmobileVcBinding((NestedScrollView) rootView, btnDesServiceContainer,
          btnDesServicioText, containerConsumosTAB, fmovilTvDetalleplan, fmovilpb,
          lineInfoContainer, binding_llyRoamingContainer, scrollView);
    }
    // Only a break reaches this line; the numeric id is turned into its resource name so the
    // message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
