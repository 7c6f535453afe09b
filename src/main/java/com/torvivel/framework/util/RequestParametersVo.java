package com.torvivel.framework.util;

/**
 * <p> 
 * Purpose	: To create	the Value Object for a Request Parameter
 * </p>
*/
public class RequestParametersVo 
{
	/**
	 * A key paired with an untyped value, both stored exactly as passed.
	 */
	private String m_paramKey;
	private Object m_paramValue;
	
	public RequestParametersVo(final String p_key, final Object p_value)
	{
		this.m_paramKey = p_key;
		this.m_paramValue = p_value; 
	}
	
	/**
	 * Leaves both fields null until the setters are called.
	 */
	public RequestParametersVo()
	{
		
	}
	/**
	 * Method : getParamKey
	 * Purpose : To get the parameter key of a Request parameter.
	 */
	public String getParamKey()
	{
		return m_paramKey;
	}
	
	/**
	 * Method : setParamKey
	 * Purpose : To set the parameter key of a Request parameter.
	 * @param p_paramKey
	 */
	
	public void setParamKey(final String p_paramKey)
	{
		this.m_paramKey = p_paramKey;
	}
	
	/**
	 * Method : getParamValue
	 * Purpose : To get the parameter value of a Request parameter.
	 */
	
	public Object getParamValue()
	{
		return m_paramValue;
	}
	
	/**
	 * Method : setParamValue
	 * Purpose : To set the parameter value of a Request parameter.
	 * @param p_paramValue
	 */
	
	public void setParamValue(final Object p_paramValue)
	{
		this.m_paramValue = p_paramValue;
	}
}
