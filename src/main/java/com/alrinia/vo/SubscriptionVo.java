package com.alrinia.vo;

public class SubscriptionVo extends ResponseVo {
	
	/**
	 * Package-private, so classes in this package can read and write it without the accessors.
	 */
	SubscriptionDataVo sData;
	
	public SubscriptionVo() {
		
	}

	/**
	 *  Returns the subscription vo
	 *  
	 * @return
	 */
	public SubscriptionDataVo getDataVo() {
		return sData;
	}

	/**
	 * Set the subscription vo
	 * 
	 * @param dataVo
	 */
	public void setDataVo(SubscriptionDataVo dataVo) {
		this.sData = dataVo;
	}

}
