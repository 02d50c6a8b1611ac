/*
 * Wraps WordFetcher requests about the current player and reports each result through
 * ServiceCallback. Each public request reads the player's id and other fields from PlayerData and
 * sends them; on a successful reply with an entry it writes chosen returned fields back to
 * PlayerData before calling onSuccess, and most requests send a failed call or a missing entry to
 * onError with a network message. requestWord and requestWithFallback pass the entry through
 * handleResponse, which turns its message and status code into success, success with a warning, or
 * an error. submitData and submitDetail send without any callback.
 */
package com.comm.server;

import android.content.Context;

import com.base.data.UserTable;
import com.comm.game.GoogleGameManager;
import com.comm.game.PlayerData;
import com.lib.with.util.NumberUtil;
import com.lib.with.util.UserSession;

import java.util.ArrayList;

public class ServiceRequester
{
    private ServiceRequester()
    {
    }

    /**
     * Each call builds a new request object, so callbacks registered on separate objects do not
     * overwrite each other.
     */
    public static ServiceRequest create(Context p_context)
    {
        return new ServiceRequest(p_context);
    }

    public static class ServiceRequest
    {
        public interface ServiceCallback
        {
            /**
             * Receives the server entry and, in the warning case, the warning text; the message is
             * null otherwise.
             */
            void onSuccess(UserTable.UserEntry p_data, String p_msg);

            /**
             * Receives a message ready to show: the server's own text, a policy or administrator
             * message, or the network message.
             */
            void onError(String p_errorMsg);
        }

        private Context         context;
        /**
         * Holds only the callback of the latest request, so a request still in flight reports to
         * whichever callback was set last.
         */
        private ServiceCallback callback;

        private ServiceRequest(Context p_context)
        {
            this.context = p_context;
        }

        private void notifyError(String p_msg)
        {
            if (this.callback != null) this.callback.onError(p_msg);
        }

        private void notifySuccess(UserTable.UserEntry p_data, String p_msg)
        {
            if (this.callback != null) this.callback.onSuccess(p_data, p_msg);
        }

        private void notifyNetworkError()
        {
            // Sent by the direct requests when the call fails or returns no entry.
            this.notifyError("서비스가 원활하지 않습니다. 네트워크를 확인 하시고, 다시 시도해 주세요.");
        }

        /**
         * A non-empty server message wins over the status code and goes to onError as is. Code 0
         * is plain success, 1 is success with a policy-warning text, 2 is an error saying edits
         * are blocked after a policy breach, and any other code is a generic error asking the user
         * to contact the administrator.
         */
        private void handleResponse(UserTable.UserEntry p_entry)
        {
            String errMsg = null;
            if (NumberUtil.isNotEmpty(p_entry.getMsg()))
            {
                errMsg = p_entry.getMsg();
            }
            else if (p_entry.getMsg0Wran1Ban2() == 0) // 정상
            {
                this.notifySuccess(p_entry, null);
                return;
            }
            else if (p_entry.getMsg0Wran1Ban2() == 1) // 경고.
            {
                errMsg = "사용자께서는 정책 위반에 대한 경고가 있습니다. 정책에 위반되지 않도록 주의 부탁 드립니다.";
                // The warning case still counts as success, so the caller gets the entry together
                // with the warning text.
                this.notifySuccess(p_entry, errMsg);
                return;
            }
            else if (p_entry.getMsg0Wran1Ban2() == 2) // 밴
            {
                errMsg = "사용자께서는 정책 위반이 발생하여, 더 이상 수정이 불가능합니다. 정책을 준수해 주시길 당부 드립니다.";
            }
            else
            {
                errMsg = "서비스가 원활하지 않습니다. 관리자에게 문의 바랍니다.";
            }

            this.notifyError(errMsg);
        }

        public void requestWord(ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // Looks the player up by the stored user id; the status checks in handleResponse then
            // decide between success and error.
            WordFetcher.newFetcher(this.context)
                .loadByName(PlayerData.createStore(this.context)
                       .getUserId(),
                          new WordFetcher.WordFetcherBuilder.WordCallback()
                          {
                              @Override
                              public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                              {
                                  // Both conditions are needed; a successful call with a null
                                  // entry is reported as a network failure.
                                  if (success && myEntry != null)
                                  {
                                      handleResponse(myEntry);
                                  }
                                  else
                                  {
                                      notifyNetworkError();
                                  }
                                  return false;
                              }
                          });
        }

        public void requestWordLimit(int p_gold, ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // Sends the gold amount with the user id; on success the server's gold replaces the
            // local value and the refill time is set to the session's current time.
            WordFetcher.newFetcher(this.context)
                .insertWithGold(PlayerData.createStore(this.context)
                       .getUserId(), p_gold,
                   new WordFetcher.WordFetcherBuilder.WordCallback()
                   {
                       @Override
                       public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                       {
                           if (success && myEntry != null)
                           {
                               // Both writes happen before onSuccess, so the callback already sees
                               // the updated gold and refill time in PlayerData.
                               PlayerData.createStore(context)
                                   .setGold(myEntry.getGold());
                               PlayerData.createStore(context)
                                   .setRefillTime(UserSession.getInstance()
                                           .getCurrentTime());
                               notifySuccess(myEntry, null);
                           }
                           else
                           {
                               notifyNetworkError();
                           }
                           return false;
                       }
                   });
        }

        // 기록
        public void requestRecord(ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // Sends the stored id, name and rank; the returned entry is passed on without updating
            // PlayerData.
            WordFetcher.newFetcher(this.context)
                .insertWithName(PlayerData.createStore(this.context)
                       .getUserId(),
                   PlayerData.createStore(this.context)
                       .getUserName(),
                   PlayerData.createStore(this.context)
                       .getRank(),
                          new WordFetcher.WordFetcherBuilder.WordCallback()
                          {
                              @Override
                              public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                              {
                                  if (success && myEntry != null)
                                  {
                                      notifySuccess(myEntry, null);
                                  }
                                  else
                                  {
                                      notifyNetworkError();
                                  }
                                  return false;
                              }
                          });
        }

        /**
         * No callback is passed and the callback field is left unchanged, so neither success nor
         * failure is reported.
         */
        public void submitData(String p_path, int p_val)
        {
            WordFetcher.newFetcher(this.context)
                .insertWithFlag(p_path, p_val, null);
        }

        public void submitDetail(String p_path, int p_val, String p_name)
        {
            // Like submitData, it reports nothing, whatever the outcome.
            WordFetcher.newFetcher(this.context)
                .insertFlaggedNamed(p_path, p_val, p_name, null);
        }

        // 랭크
        public void requestRankUpdate(String p_name, ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // Sends the new name with the stored id; only the rank in the reply is written back,
            // so the new name is not saved to PlayerData here.
            WordFetcher.newFetcher(this.context)
                .insertNamed(PlayerData.createStore(this.context)
                       .getUserId(), p_name,
                       new WordFetcher.WordFetcherBuilder.WordCallback()
                       {
                           @Override
                           public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                           {
                               if (success && myEntry != null)
                               {
                                   PlayerData.createStore(context)
                                       .setRank(myEntry.getRank());
                                   notifySuccess(myEntry, null);
                               }
                               else notifyNetworkError();

                               return false;
                           }
                       });
        }

        // TopRank
        public void requestTopRank(ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // Sends the stored rank and then stores whatever rank the server returns, before
            // onSuccess runs.
            WordFetcher.newFetcher(this.context)
                .insertRanked(PlayerData.createStore(this.context)
                       .getUserId(),
                          PlayerData.createStore(this.context)
                              .getRank(),
                          new WordFetcher.WordFetcherBuilder.WordCallback()
                          {
                              @Override
                              public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                              {
                                  if (success && myEntry != null)
                                  {
                                      PlayerData.createStore(context)
                                          .setRank(myEntry.getRank());
                                      notifySuccess(myEntry, null);
                                  }
                                  else notifyNetworkError();
                                  return false;
                              }
                          });
        }

        // 스코어
        public void requestScore(ServiceCallback p_callback)
        {
            this.callback = p_callback;
            // The trophy count goes to the Google game client first, independent of the server
            // request below and of its result.
            GoogleGameManager.getClient(this.context)
                .submitScore(0,PlayerData.createStore(this.context)
                        .getTrophy());

            WordFetcher.newFetcher(this.context)
                .insertWithTrophyGold(PlayerData.createStore(this.context)
                       .getUserId(),
                   PlayerData.createStore(this.context)
                       .getTrophy(),
                   PlayerData.createStore(this.context)
                       .getGold(),
                          new WordFetcher.WordFetcherBuilder.WordCallback()
                          {
                              @Override
                              public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                              {
                                  if (success && myEntry != null)
                                  {
                                      // The server's user id and gold overwrite the local values;
                                      // the trophy count that was sent is not updated from the
                                      // reply.
                                      PlayerData.createStore(context)
                                          .setUserId(myEntry.getUserId());
                                      PlayerData.createStore(context)
                                          .setGold(myEntry.getGold());
                                      notifySuccess(myEntry, null);
                                  }
                                  else notifyNetworkError();
                                  return false;
                              }
                          });
        }

        // 폴백이 있는 요청
        public void requestWithFallback(ServiceCallback p_callback)
        {
            this.callback = p_callback;

            // Same lookup as requestWord; the behaviour differs only when the lookup fails.
            WordFetcher.newFetcher(this.context)
                .loadByName(PlayerData.createStore(this.context)
                       .getUserId(),
                          new WordFetcher.WordFetcherBuilder.WordCallback()
                          {
                              @Override
                              public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                              {
                                  // On a failed lookup no error is reported yet; the nested
                                  // replaceRecord decides the outcome.
                                  if (success && myEntry != null)
                                  {
                                      handleResponse(myEntry);
                                  }
                                  else
                                  {
                                      // When the status fetch fails or returns no entry, the
                                      // player is registered with the stored name, trophies, gold
                                      // and rank.
                                      WordFetcher.newFetcher(context)
                                          .replaceRecord(PlayerData.createStore(context)
                                                 .getUserId(),
                                             PlayerData.createStore(context)
                                                 .getUserName(),
                                             PlayerData.createStore(context)
                                                 .getTrophy(),
                                             PlayerData.createStore(context)
                                                 .getGold(),
                                             PlayerData.createStore(context)
                                                 .getRank(),
                                             new WordFetcher.WordFetcherBuilder.WordCallback()
                                             {
                                                 @Override
                                                 public boolean onLoaded(boolean success, UserTable.UserEntry myEntry, ArrayList<UserTable.UserEntry> topList)
                                                 {
                                                     if (success && myEntry != null)
                                                     {
                                                         // A successful registration is reported as plain
                                                         // success; the message and status checks in
                                                         // handleResponse are not applied to this entry.
                                                         notifySuccess(myEntry, null);
                                                     }
                                                     else
                                                     {
                                                         // A failed registration gets the
                                                         // administrator-contact message rather than the
                                                         // network message that requestWord sends for a
                                                         // failed lookup.
                                                         notifyError("서비스가 원활하지 않습니다. 관리자에게 문의 바랍니다.");
                                                     }
                                                     return false;
                                                 }
                                             });
                                  }
                                  return false;
                              }
                          });
        }
    }
}
