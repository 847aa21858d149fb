package com.pelterel.joloalipay;

public interface JoloAliPayListener {
	/** On the main thread: whether Alipay reports the order paid. */
	void payNotify(boolean isSuccess);
}
