/*
 * Order in which ImageLoader takes queued tasks: oldest first, or newest first.
 */
package com.lanrono.driver.adapter;

public enum TaskOrder {
	FIFO, LIFO
}
