/*
 * Holds column strings in a public list that the getter also returns.
 */
package com.torvivel.framework.io;

import java.util.ArrayList;

public class CsvFileVo {

	public ArrayList<String> m_columns = new ArrayList<String>();

	public ArrayList<String> getColumns() {
		return m_columns;
	}
}
