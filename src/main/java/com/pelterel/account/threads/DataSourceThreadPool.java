package com.pelterel.account.threads;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The pool that runs the requests; stop() ends it and the next getInstance() makes a new one. */
public class DataSourceThreadPool {

	private static DataSourceThreadPool instance;

	private final ExecutorService pool = Executors.newFixedThreadPool(4);

	public static synchronized DataSourceThreadPool getInstance() {
		if (instance == null) {
			instance = new DataSourceThreadPool();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}

	public void stop() {
		synchronized (DataSourceThreadPool.class) {
			if (instance == this) {
				instance = null;
			}
		}
		pool.shutdown();
	}
}
