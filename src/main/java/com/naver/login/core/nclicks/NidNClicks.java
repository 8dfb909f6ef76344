/*
 * A singleton that forwards every send call to a delegate INidNClicks registered with init. Before
 * init, each call does nothing and returns false. getInstance uses double-checked locking on the
 * volatile field, so concurrent first calls share one instance.
 */
package com.naver.login.core.nclicks;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class NidNClicks implements INidNClicks {

	private static final String TAG = NidNClicks.class.getSimpleName();
	private static volatile NidNClicks mInstance;

	private INidNClicks mNidNClickInterface = null;

	private NidNClicks() {}

	public static NidNClicks getInstance() {

		if (mInstance == null) {
			synchronized (NidNClicks.class) {
				if (mInstance == null) {
					// 객체를 생성하여 변수에 저장
					mInstance = new NidNClicks();
				}
			}
		}

		return mInstance;
	}

	/**
	 * The only gate for every send method: it is true once init has stored a delegate.
	 */
	private boolean isEnabled() {
		return (mNidNClickInterface != null);
	}

	/**
	 * Calling init again replaces the delegate, and later sends go to the new one.
	 */
	public void init(@NonNull INidNClicks clickInterface) {
		mNidNClickInterface = clickInterface;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean send(String place) {
		// Returns the delegate's own result, so false can mean either that no delegate is set or
		// that the send failed.
		if (isEnabled()) {
			return mNidNClickInterface.send(place);
		}

		return false;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean send(String place, int type){
		if (isEnabled()) {
			return mNidNClickInterface.send(place, type);
		}
		return false;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean send(String place, String entry_conmponent) {
		if (isEnabled()) {
			return mNidNClickInterface.send(place, entry_conmponent);
		}

		return false;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean sendWithParam(String place, String param) {
		if (isEnabled()) {
			return mNidNClickInterface.sendWithParam(place, param);
		}

		return false;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean sendWithParamAndUrl(String place, String param, String url) {
		// Arguments are passed by position, so param and url arrive as the interface's url and
		// ref.
		if (isEnabled()) {
			return mNidNClickInterface.sendWithParamAndUrl(place, param, url);
		}

		return false;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public boolean sendWithTheme(String place, String theme, String src) {
		if (isEnabled()) {
			return mNidNClickInterface.sendWithTheme(place, theme, src);
		}

		return false;
	}

}
