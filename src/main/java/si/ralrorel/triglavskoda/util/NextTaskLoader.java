/*
 * Wraps the inherited getNextTask call so its caller gets a NextTaskFlow constant and the one-time
 * token instead of the raw response. The task type string is matched to a constant by
 * NextTaskFlow.of. Failures are passed on unchanged.
 */
package si.ralrorel.triglavskoda.util;

import android.content.Context;

import si.ralrorel.triglavskoda.data.api.loader.sso.v2.LoaderManagerUserSSO;
import si.ralrorel.triglavskoda.data.api.model.sso.v2.response.NextTask;
import si.ralrorel.triglavskoda.data.enums.FailureTypeEnum;
import si.ralrorel.triglavskoda.data.interfaces.sso.v2.OnNextTaskCallback;
import si.ralrorel.triglavskoda.data.interfaces.sso.v2.OnNextTaskFlowCallback;

/**
 * Asks the login API what a signed-in B2C user has to do next and hands the flow on, together with
 * the task's one-time token.
 */
public class NextTaskLoader extends LoaderManagerUserSSO {

    public enum NextTaskFlow {
        EXTRA_IDENTITY_PROOFING,
        REQUIRED_TIER_2,
        ECOMMUNICATION_REQUEST,
        REDIRECT_ON_FINAL_PAGE,
        GO_TO_WEB_PAGE,
        /**
         * Any task type this app does not know.
         */
        UNKNOWN;

        /**
         * Matches constant names without regard to case, so "go_to_web_page" gives GO_TO_WEB_PAGE.
         * A null type matches nothing, because equalsIgnoreCase(null) is false, and gives UNKNOWN.
         */
        static NextTaskFlow of(String nextTaskType) {
            for (NextTaskFlow flow : values()) {
                if (flow.name().equalsIgnoreCase(nextTaskType)) {
                    return flow;
                }
            }
            return UNKNOWN;
        }
    }

    public static void fetchNextTask(Context context, final OnNextTaskFlowCallback callback) {
        getNextTask(context, new OnNextTaskCallback() {
            @Override
            public void onSuccess(NextTask nextTaskData) {
                // A null callback is allowed; the result is then dropped.
                if (callback != null) {
                    callback.onSuccess(NextTaskFlow.of(nextTaskData.getNextTaskType()), nextTaskData.getOneTimeToken());
                }
            }

            @Override
            public void onLoadFailure(FailureTypeEnum failureType) {
                if (callback != null) {
                    callback.onLoadFailure(failureType);
                }
            }
        });
    }
}
