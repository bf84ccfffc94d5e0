/*
 * Syncs account data for the current session by wrapping the logged-in user in a one-element list
 * and running SyncAccountDataTask's pre-execute, background and post-execute steps in that order
 * on the worker's thread. The result of the background step is handed to the post-execute step.
 * The work succeeds whenever it gets past the stop check.
 */
package me.elnetix.beetrack2.workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;

import me.elnetix.beetrack2.models.RealmModels.UserModel;
import me.elnetix.beetrack2.models.UserSession;
import me.elnetix.beetrack2.tasks.SyncAccountDataTask;

import timber.log.Timber;

public class GeneralDataWorker extends Worker {

    private static final String TAG = GeneralDataWorker.class.getSimpleName();

    public GeneralDataWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        if(isStopped()){
            return Result.failure();
        }

        Timber.tag(TAG).d("Starting Job");
        // The list always holds exactly one entry, whatever getLoggedUser returns.
        List<UserModel> loggedUsers = new ArrayList<>();
        loggedUsers.add(UserSession.getUserInstance().getLoggedUser());

        SyncAccountDataTask syncAccountDataTask = new SyncAccountDataTask(getApplicationContext(), loggedUsers);
        // The three steps are called in the same order as an asynchronous run would use, so setup
        // happens before the sync and its result reaches onPostExecute.
        syncAccountDataTask.onPreExecute();

        Boolean isSucess =  syncAccountDataTask.doInBackground();
        syncAccountDataTask.onPostExecute(isSucess);

        // Success is reported whatever isSucess holds.
        return ListenableWorker.Result.success();
    }
}
