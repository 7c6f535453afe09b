package com.torvivel.framework.model;

/**
 * Implemented by screens that release their view references.
 */
public interface ClearActivityObjectListner {

	void clearView();
}
