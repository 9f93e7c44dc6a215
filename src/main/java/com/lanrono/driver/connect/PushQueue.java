/*
 * Hands order pushes to the listeners one at a time. dispatch passes a push on with code 108 only
 * while the state is NONE, then holds the state at ISPLAY while later pushes wait in a bounded
 * queue. Setting the state back to NONE through updateState pulls and dispatches the next queued
 * push.
 */
package com.lanrono.driver.connect;

import com.lanrono.driver.app.AppContext;
import com.lanrono.driver.bean.PushMode;
import com.lanrono.driver.bean.ReturnMode;
import com.lanrono.driver.status.DriverStatus;

import java.util.LinkedList;
import java.util.Queue;

public class PushQueue {
	private static PushQueue instance;
	private DriverStatus state = DriverStatus.NONE;
	private Queue pending = new LinkedList();

	public static PushQueue getInstance() {
		if (instance == null) {
			instance = new PushQueue();

		}
		return instance;
	}

	public void enqueue(PushMode push) {
		if (push != null) {
			synchronized (pending) {
				// At most ten pushes wait, and a new one is dropped when the queue is full. An
				// equal push already queued is moved to the tail instead of duplicated.
				if (pending.size() < 10) {
					if (pending.contains(push))
						pending.remove(push);

					pending.offer(push);
				}
			}
		}

	}

	public void setState(DriverStatus state) {
		this.state = state;
	}

	public void reset() {
		state = DriverStatus.NONE;
		instance = null;
		pending = new LinkedList();

	}

	public void init() {

	}

	public void dispatch(PushMode push) {
		if (state == DriverStatus.NONE) {
			if (AppContext.socketClient != null) {
				updateState(DriverStatus.ISPLAY);
				if (push !=null) {
					ReturnMode returnMode=new ReturnMode();
					returnMode.setData(push);
					for (MessageListener listener : SocketClient.listeners) {
						listener.onResponse(108, returnMode);
					}
				} else {
					updateState(DriverStatus.NONE);
				}
			} else {
				// no line yet: the push goes back in the queue for the next dispatch
				enqueue(push);
				// The new client starts connecting at once, and the queued push waits until
				// dispatchNext runs.
				AppContext.socketClient = new SocketClient();
			}
		}
	}

	public void updateState(DriverStatus status) {
		state = status;
		if (state == DriverStatus.NONE) {
			dispatchNext();
		}
	}

	public void dispatchNext() {
		if (state == DriverStatus.NONE) {
			PushMode mode = poll();
			if (mode != null)
				dispatch(mode);
		}
	}

	public PushMode poll() {
		synchronized (pending) {
			PushMode push = null;
			if (pending.size() > 0) {
				push = (PushMode) pending.poll();
			}
			return push;
		}

	}

	public DriverStatus getState() {
		return state;
	}

}
