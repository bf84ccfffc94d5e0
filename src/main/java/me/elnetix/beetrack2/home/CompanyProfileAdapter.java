/*
 * Shows a list of users in a RecyclerView, one row per user with its account name and name, and
 * reports a tap on a row to a listener. The listener gets the tapped user plus a flag that is true
 * when that user's id differs from the logged-in user's id, so one callback tells other profiles
 * apart from the user's own.
 */
package me.elnetix.beetrack2.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.elnetix.beetrack2.R;
import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;

public class CompanyProfileAdapter extends
                    RecyclerView.Adapter<CompanyProfileAdapter
                    .ViewHolder> {
    /**
     * Kept as passed in, not copied; position i of the list is row i, and getItemCount reads its
     * size on each call.
     */
    private List<UserModel> mUsers;
    private CompanyProfileListener mCompanyProfileListener;

    public CompanyProfileAdapter(List<UserModel> pUsers, CompanyProfileListener pCompanyProfileListener) {
        mUsers = pUsers;
        mCompanyProfileListener = pCompanyProfileListener;
    }

    @NonNull
    @Override
    public CompanyProfileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup pParent, int pViewType) {
        Context context = pParent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        //Inflate the layout:
        View companyProfileView = inflater.inflate(R.layout.view_company_profile, pParent, false);
        return new ViewHolder(companyProfileView);
    }

    @Override
    public void onBindViewHolder(@NonNull CompanyProfileAdapter.ViewHolder pHolder, int pPosition) {
        final UserModel user = mUsers.get(pPosition);

        TextView tvAccountName = pHolder.tvAccountName;
        TextView tvUserName    = pHolder.tvUserName;

        tvAccountName.setText(user.getAccountName());
        tvUserName.setText(user.getName());

        ConstraintLayout clCompanyProfile = pHolder.clCompanyProfile;
        // A new listener is set on each bind, so a recycled holder reports the user now at its
        // position instead of the one it showed before.
        clCompanyProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with logged user id 7, tapping the row with id 9 gives onClick(user,
                // true), while tapping the row with id 7 gives false.
                if(user.getId() != UserSession.getUserInstance().getLoggedUser().getId()){
                    mCompanyProfileListener.onClick(user, true);
                }
                else{
                    mCompanyProfileListener.onClick(user, false);
                }
            }
        });


    }
    @Override
    public int getItemCount() {
        return mUsers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvAccountName;
        private TextView tvUserName;
        private ConstraintLayout clCompanyProfile;

        public ViewHolder(View pItemView){
            super(pItemView);

            clCompanyProfile = pItemView.findViewById(R.id.clCompanyProfile);
            tvAccountName = (TextView) pItemView.findViewById(R.id.tvAccountName);
            tvUserName = (TextView) pItemView.findViewById(R.id.tvUserName);
        }

    }

    public interface CompanyProfileListener{
        void onClick(UserModel pUser, boolean pEdit);
    }

}
