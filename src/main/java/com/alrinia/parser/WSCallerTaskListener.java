/*
 * Callbacks that WsCaller and WSCallerMultiPart fire around their request.
 */
package com.alrinia.parser;

import com.alrinia.vo.ResponseVo;

public interface WSCallerTaskListener {
	public void onPreExecute();

	public void onPostExecute(ResponseVo responseVo);
}
