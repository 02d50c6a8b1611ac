/*
 * Connects opinion rows delivered by a FireTask to the local OpinionEntity type and hands the
 * results to callers as copies. OpinionRequest is the caller-facing controller: each request
 * method stores the caller's ResultListener, creates a LoadTask whose LoadListener forwards to
 * notifyListener, and starts a load, insert or update on that task. LoadTask converts each
 * ContentValues result into OpinionEntity objects through the app's OpinionDao. It may report
 * several results and drops its listener on the last one. notifyListener copies the entities into
 * id-less OpinionEntity objects before calling the ResultListener.
 */
package com.lansanex.air;

import android.content.ContentValues;
import android.content.Context;

import com.base.AppDatabase;
import com.lib.base.cont.Controller;
import com.lib.fram.database.EntityType;
import com.lib.google.fire.FireTask;
import com.lib.media.PrefStore;
import com.lib.with.util.UserSession;
import com.lansanex.air.OpinionDb.OpinionEntity;

import java.util.ArrayList;

public class OpinionLoader {

    private OpinionLoader(){}

    public static OpinionRequest newRequest(Context context){
    	return new OpinionRequest(context);
    }
    
    protected static LoadTask newLoadTask(Context context, LoadTask.LoadListener listener){
    	return new LoadTask(context, listener);
    }

    public static class OpinionRequest extends Controller{
 
    	private OpinionRequest(Context context) {
			super(context);
		}
    	
		/**
		 * The project is never set on the entity; it reaches task.update as an argument of
		 * updateEntity, and the regTime set to the current time serves as the key.
		 */
		public void saveOpinion(String project, String msg, OpinionRequest.ResultListener listener) {
			OpinionEntity entity = new OpinionEntity(true);

			entity.setUser(PrefStore.getInstance(context).getUser());
			entity.setVersion(PrefStore.getInstance(context).getVersion());
			entity.setMsg(msg);
			entity.setOpenClose(0);
			entity.setRegTime(UserSession.now().format());


			this.updateEntity(project, entity, listener);
		}
		
		public void saveWithValue(String project, String key, int openClose, OpinionRequest.ResultListener listener) {
			this.listener = listener;
			OpinionEntity entity = new OpinionEntity(true);
			// key is stored as regTime here, and insertEntity hands regTime to task.insert.
			entity.setRegTime(key);
			entity.setOpenClose(openClose);
			this.insertEntity(project, entity, listener);
		}

		/**
		 * Every request method overwrites the shared listener field, so a later call on the same
		 * OpinionRequest redirects the results of an earlier call that is still running.
		 */
		public void loadByProject(String project, ResultListener listener){
			this.listener = listener;
			// The lambda returns false as the stop flag that LoadTask.onResult passes back to
			// FireTask.
			LoadTask task = OpinionLoader.newLoadTask(context, (success, entity, list, values) -> {
				notifyListener(success, entity, list);
				return false;
			});
			task.loadByProject(project);
		}
		
		public void loadByKeys(String project, String key, ResultListener listener){
			this.listener = listener;
			LoadTask task = OpinionLoader.newLoadTask(context, (success, entity, list, values) -> {
				notifyListener(success, entity, list);
				return false;
			});
			task.loadByKeys(project, key);
		}

		/**
		 * regTime doubles as the key argument of task.insert.
		 */
		public void insertEntity(String project, OpinionEntity entity, ResultListener listener){
			this.listener = listener;
	    	LoadTask task = OpinionLoader.newLoadTask(context, (success, loaded, list, values) -> {
				notifyListener(success, loaded, list);
				return false;
			});
			task.insert(entity, project, entity.getRegTime());
		}
		
		/**
		 * The lookup uses entity.getProject(), not the project argument. The lambda runs once for
		 * each result the task reports, so several results can start several writes. A failed
		 * lookup reports (false, null, null).
		 */
		public void saveEntity(String project, OpinionEntity entity, ResultListener listener){
			this.listener = listener;
	    	LoadTask task = OpinionLoader.newLoadTask(context, (success, entity2, list, values) -> {
				if(success){
					
					if(entity2 == null){
						this.updateEntity(project, entity, listener);
					}else{
						this.insertEntity(project, entity, listener);
					}
				}else{
					notifyListener(success, null,null);
				}

				return false;
			});
			task.loadByProject(entity.getProject());
		}
		
		/**
		 * As in insertEntity, regTime is passed as the key, here to task.update.
		 */
		public void updateEntity(String project, OpinionEntity entity, ResultListener listener){
			this.listener = listener;
	    	LoadTask task = OpinionLoader.newLoadTask(context, (success, loaded, list, values) -> {
				notifyListener(success, loaded, list);
				return false;
			});
			task.update(entity, project, entity.getRegTime());
		}

		/**
		 * Copies start from OpinionEntity(true) and carry no id.
		 */
		private OpinionEntity copyEntity(OpinionEntity entity){
			if(entity == null) return null;

			OpinionEntity clone = new OpinionEntity(true);
			clone.setProject(entity.getProject());
			clone.setUser(entity.getUser());
			clone.setVersion(entity.getVersion());
			clone.setMsg(entity.getMsg());
			clone.setName(entity.getName());
			clone.setOpenClose(entity.getOpenClose());
			clone.setIntent(entity.getIntent());
			clone.setRegTime(entity.getRegTime());

			return clone;
		}

		/**
		 * Each list element is replaced in place by a copy, so the caller gets the same ArrayList
		 * the task produced but holding new objects without ids; a null entity stays null.
		 */
		private void notifyListener(boolean success, OpinionEntity entity, ArrayList<OpinionEntity> list){
			if(listener == null) return;

			if(list != null){
				for(int i = 0; i < list.size(); i++){
					list.set(i, copyEntity(list.get(i)));
				}
			}

			listener.onResult(success, copyEntity(entity), list);
		}
		
		/**
		 * Shared by all request methods; notifyListener reads whichever listener was stored last.
		 */
		private ResultListener listener;
		
		public interface ResultListener{
			void onResult(boolean result , OpinionEntity entity , ArrayList<OpinionEntity> list);

		}
    	
    }

    public static class LoadTask extends FireTask{

		private LoadTask(Context context, LoadListener listener) {
			super(context);

			this.listener = listener;
		}

		@Override
		public EntityType newEntity() {
			return new OpinionEntity();
		}
		
		/**
		 * With no listener, or after the last result has cleared it, the stop flag is true. For
		 * results A, B (marked last) and C, only A and B reach the listener, and C returns true
		 * without reaching it.
		 */
		@Override
		public boolean onResult(boolean result, ContentValues contentValues,
				ArrayList<ContentValues> list, boolean isLast) {
			boolean stop = true;
			if(listener != null){
				stop = listener.onLoaded(result, convertOne(contentValues), convertList(list), list);
				if(isLast){
					// the last result releases the listener
					listener = null;
				}
			}
			return stop;
		}
		
		/**
		 * A null list becomes an empty list, so onLoaded always receives a non-null entity list;
		 * conversion goes through the app database's OpinionDao.
		 */
		private ArrayList<OpinionEntity> convertList(ArrayList<ContentValues> list){
			if(list != null){
			    return AppDatabase.getInstance(context).getOpinionDao().insertAll(list);
			}else return new ArrayList<OpinionEntity>();
		}
		
		/**
		 * A null input gives null; otherwise the values go through OpinionDao.insertValues.
		 */
		private OpinionEntity convertOne(ContentValues v){
			if(v == null) return null;
			
			return AppDatabase.getInstance(context).getOpinionDao().insertValues(v);
		}
		
		private LoadListener listener;
		
    	public interface LoadListener{
   		   boolean onLoaded(boolean result, OpinionEntity entity, ArrayList<OpinionEntity> list, ArrayList<ContentValues> valuesList);

    	}
    	
    }
    
    
}
