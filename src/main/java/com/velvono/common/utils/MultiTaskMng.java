package com.velvono.common.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 实现多任务下载,同一时间保证限制单个下载
 *
 */
public class MultiTaskMng {

	/**
	 * At most 3 threads and a queue of 5; when all are full, DiscardOldestTask drops the oldest
	 * queued task and its ID.
	 */
	private static final int	MAX_MSGQUEUE_COUNT = 5;
	private static final int	MAX_THREAD_COUNT = 3;
	private static final int	MIN_THREAD_COUNT = 1;

	private static CommonThreadPool mThreadPool = new CommonThreadPool(MIN_THREAD_COUNT, 
			MAX_THREAD_COUNT, 60L, TimeUnit.SECONDS, 
			new ArrayBlockingQueue<Runnable>(MAX_MSGQUEUE_COUNT), 
			new DiscardOldestTask());

    private static Object m_olock = new Object();
	/**
	 * IDs of tasks accepted and not yet finished; an ID is added on execute and removed in
	 * afterExecute, or when the full queue drops its task.
	 */
	private static ArrayList<String> mExecutingID = new ArrayList<String>();

	private MultiTaskMng(){
	}
	
	protected static boolean addExecutingID(String sURL) {
		synchronized (m_olock) {
			Iterator<String> it = mExecutingID.iterator();
			while(it.hasNext()){
				String sContainURL = it.next();
				// Linear scan with exact string match, so a duplicate ID is ignored while a task
				// with that ID is queued or running.
				if(sContainURL.compareTo(sURL)==0)
				{
					MLOG.v("addDownloadFile", "existed sURL:" + sURL);
					return false;
				}
			}
			
			mExecutingID.add(sURL) ;
			MLOG.v("addDownloadFile", "sURL:" + sURL + "; ArraySize:" + mExecutingID.size());
			return true;
		}
	}

	protected static void removeExecutingID(String sURL) {
		synchronized (m_olock) {
			mExecutingID.remove(sURL);
			MLOG.v("removeDownloadFile", "sURL:" + sURL + "; ArraySize:" + mExecutingID.size());
		}
	}
	
    public static void execute(IdentityTask task){
    	// A task whose ID is already present is dropped silently, not queued for later.
    	if(addExecutingID(task.getID())){
    		if(mThreadPool==null){
    			mThreadPool = new CommonThreadPool(MIN_THREAD_COUNT, 
    					MAX_THREAD_COUNT, 60L, TimeUnit.SECONDS, 
    					new ArrayBlockingQueue<Runnable>(MAX_MSGQUEUE_COUNT), 
    					new DiscardOldestTask());
    		}
    		// A queued task dropped by DiscardOldestTask never runs afterExecute, so its ID is
    		// removed there.
    		mThreadPool.execute(task);
    	}
    }
    
    public static void removeAllTask(){
    	// Clears only the ID list, under m_olock; tasks already queued or running still execute.
    	synchronized (m_olock) {
    		mExecutingID.removeAll(mExecutingID);
    	}
    }
    
    private static class DiscardOldestTask implements RejectedExecutionHandler {
		@Override
		public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
			if (!e.isShutdown()) {
				Runnable oldest = e.getQueue().poll();
				if (oldest instanceof IdentityTask) {
					removeExecutingID(((IdentityTask) oldest).getID());
				}
				e.execute(r);
			}
		}
    }

    private static class CommonThreadPool extends ThreadPoolExecutor {

		public CommonThreadPool(int corePoolSize, int maximumPoolSize,
				long keepAliveTime, TimeUnit unit,
				BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler){
			super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
		}

		 @Override
		protected void afterExecute(Runnable r, Throwable t) {
			 super.afterExecute(r, t);
			 if(r instanceof IdentityTask){
				 IdentityTask dlTask = (IdentityTask)r;
				 removeExecutingID(dlTask.getID());
			 }
		}
    }
    
    public static abstract class IdentityTask implements Runnable {
    	private String mID;
    	public IdentityTask(String id){
    		mID = id;
    	}
    	
    	public String getID(){
    		return mID;
    	}
    }
}
