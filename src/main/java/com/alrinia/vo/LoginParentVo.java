package com.alrinia.vo;

public class LoginParentVo extends ResponseVo{
	
	private UserLoginVo  m_userLoginVo;

	public LoginParentVo(){
		
	}

	/**
	 *  Returns the user login vo object
	 *  
	 * @return
	 */
	public UserLoginVo getSData() {
		return m_userLoginVo;
	}

	/**
	 *  Set the user login vo
	 *  
	 * @param sData
	 */
	public void setSData(UserLoginVo sData) {
		this.m_userLoginVo = sData;
	}

}
