/*
 * Presents a bottom sheet of route optimisation choices and reports the one the driver picks to a
 * listener. newInstance stores the listener and a flag on the new fragment. onCreate closes the
 * sheet if no listener was set. onCreateView inflates the layout, binds the views, shows or hides
 * the return-to-original-route row from the flag, and wires the clicks. Each choice closes the
 * sheet and then calls the matching listener method.
 */
package me.elnetix.beetrack2.preRouteFlow.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import me.elnetix.beetrack2.R

class RouteOptimisationBottomSheetFragment : BottomSheetDialogFragment() {


    /**
     * Set only by newInstance and read once in onCreateView, so changing it after the view is
     * built has no visible effect.
     */
    private var canShowReturnToOriginalRoute: Boolean = false

    private lateinit var ivClose: ImageView
    private lateinit var rlAutomaticOptimisation: RelativeLayout
    private lateinit var rlManualOptimisation: RelativeLayout
    private lateinit var rlReturnToOriginalRoute: RelativeLayout
    private lateinit var vBoarder3: View

    /**
     * Assigned only in newInstance; a fragment recreated by the system has none, so onCreate closes
     * it.
     */
    private lateinit var mRouteOptimisationListener: RouteOptimisationListener
    /**
     * Gives the dialog this fragment builds the bottom sheet style.
     */
    override fun getTheme(): Int {
        return R.style.Theme_bottom_sheet
    }
    companion object {
        @JvmStatic
        fun newInstance(
            routeOptimisationListener: RouteOptimisationListener,
            canShowReturnToOriginalRoute: Boolean
        ): RouteOptimisationBottomSheetFragment {
            // The arguments bundle stays empty, so neither the listener nor the flag survives
            // recreation; a recreated sheet closes in onCreate.
            val fragmentRouteOptimisation = RouteOptimisationBottomSheetFragment()
            val args = Bundle()
            fragmentRouteOptimisation.arguments = args
            fragmentRouteOptimisation.mRouteOptimisationListener = routeOptimisationListener
            fragmentRouteOptimisation.canShowReturnToOriginalRoute = canShowReturnToOriginalRoute
            return fragmentRouteOptimisation
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet the system recreates has no listener to take the chosen option, so it closes;
        // the driver opens it again from the guide list.
        if (!::mRouteOptimisationListener.isInitialized) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_route_optimisation_bottom_sheet, container, false)
        ivClose = view.findViewById(R.id.dialog_close_image_view)

        rlAutomaticOptimisation = view.findViewById(R.id.rlAutomaticOptimisation)
        rlManualOptimisation = view.findViewById(R.id.rlManualOptimisation)
        vBoarder3 = view.findViewById(R.id.vBoarder3)
        rlReturnToOriginalRoute = view.findViewById(R.id.rlReturnToOriginalRoute)
        // The vBoarder3 divider is always shown or hidden together with the return row.
        if (canShowReturnToOriginalRoute){
            vBoarder3.visibility = View.VISIBLE
            rlReturnToOriginalRoute.visibility = View.VISIBLE
        }else{
            vBoarder3.visibility = View.GONE
            rlReturnToOriginalRoute.visibility = View.GONE
        }
        // Runs after every lateinit view above is assigned, because onClick reads them and would
        // throw UninitializedPropertyAccessException if any were still unset.
        onClick()
        return view
    }

    /**
     * Each option row closes the sheet before calling its listener method, while the close icon
     * only closes the sheet.
     */
    private fun onClick() {
        ivClose.setOnClickListener {
            dismiss()
        }
        rlAutomaticOptimisation.setOnClickListener {
            dismiss()
            mRouteOptimisationListener.performAutomaticOptimisation()
        }
        rlManualOptimisation.setOnClickListener {
            dismiss()
            mRouteOptimisationListener.performManualOptimisation()
        }
        rlReturnToOriginalRoute.setOnClickListener {
            dismiss()
            mRouteOptimisationListener.performReturnToOriginalRoute()
        }

    }

    //region interfaces
    interface RouteOptimisationListener {
        fun performAutomaticOptimisation() {}
        fun performManualOptimisation() {}
        fun performReturnToOriginalRoute() {}
    }
    //endregion
}
