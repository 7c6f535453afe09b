/*
 * Carries one crash record's id, report, date and reason between callers through plain getters and
 * setters, with only the reason getter changing what was stored.
 */
package com.torvivel.appassist.vo;

/**
 *	Message class for crash report
 */
public class CrashReportVo {
	
	private int m_crashId;
	private String m_crashReport;
	private String m_crashDate;
	private String m_crashReason;
	
	public int getCrashId() {
		return m_crashId;
	}

	public void setCrashId(final int m_crashId) {
		this.m_crashId = m_crashId;
	}
	
	public String getCrashReport() {
		return m_crashReport;
	}
	
	public void setCrashReport(final String m_crashReport) {
		this.m_crashReport = m_crashReport;
	}
	
	public String getCrashDate() {
		return m_crashDate;
	}
	
	public void setCrashDate(final String m_crashDate) {
		this.m_crashDate = m_crashDate;
	}
	
	public String getCrashReason() {
		// A null reason comes back as a single space, so callers never receive null here.
		return m_crashReason != null ? m_crashReason : " ";
	}
	
	public void setCrashReason(final String m_crashReason) {
		this.m_crashReason = m_crashReason;
	}
}
