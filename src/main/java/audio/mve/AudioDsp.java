package audio.mve;

import java.nio.ByteBuffer;

/**
 *
 * 음성 처리를 수행 
 *
 */
public class AudioDsp
{
	
	/**
	 * dsp handle - 이 핸들로 함수를 호출한다.
	 */
	private long handle = 0;

	/**
	 * jni 연결 상태
	 */
	private static boolean loaded = false;
	
	/**
	 * 상세 - libdsp.so를 로드 하는 역할을 한다.
	 * @param  strDirectory 로드 할 object의 위치
	 * @return 로드 결과  0이면 성공적으로 로드 
	 */
	public static int loadDll(String strDirectory)
	{	
		// Loads libdsp.so from strDirectory. loaded is static and set only when the native load
		// returns 0. Later calls return 0 without loading again, even with another directory, and
		// a failed load can be retried.
		if(loaded) return 0;
		try { System.load(new java.io.File(strDirectory, "libdsp.so").getAbsolutePath()); } catch (UnsatisfiedLinkError e) { return -1; }
		int result = JniLoadDll(strDirectory);
		if(result == 0) loaded = true;
		return result;
	}

	/**
	 * 기본 생성자
	 */
	public AudioDsp(int nOption)
	{
		// An instance can only be built after loadDll has succeeded. nOption is not used.
		if(!loaded) throw new UnsatisfiedLinkError("libdsp.so not loaded");
		handle = JniCreateDsp();
		if(handle==0) throw new RuntimeException("cannot create AudioNative");
	}
	
	/**
	 * 해당 레퍼런스 free
	 */
	synchronized public void release()
	{
		if(handle != 0)
		{
			// The handle is cleared before the native delete, so later calls on this object throw
			// instead of passing a deleted pointer. Because release is synchronized, concurrent
			// calls delete only once.
			long h = handle;
			handle = 0;
			JniDeleteDsp(h);
		}
	}

	/**
	 * cleanup function
	 */
	@Override
	protected void finalize() throws Throwable
	{
		// release does nothing once the handle is 0, so this is harmless after an explicit
		// release.
		release();
		super.finalize();
	}
	
	public long getHandle()
	{
		return handle;
	}
	
	public void setInput(int channel, int inChannels)
	{
		// Every native call checks the handle first. After release, the call throws here and never
		// reaches native code with 0.
		if(handle == 0) throw new NullPointerException("dsp object is null");
		JniSetInput(handle, channel, inChannels);
	}
	
	public void setOutput(int channel, int outChannels)
	{
		if(handle == 0) throw new NullPointerException("dsp object is null");
		JniSetOutput(handle, channel, outChannels);
	}
	
	/**
	 * 음성 데이터를 처리하는 과정중 분석 파라미터를 update 한다.
	 */
	public int update(int _nInperbyte, int _nInperchannels, int _nOutperbyte, int _nOutperchannels)
	{
		if(handle == 0) throw new NullPointerException("dsp object is null");
		return JniUpdate(handle, _nInperbyte, _nInperchannels, _nOutperbyte, _nOutperchannels);
	}
	
	/**
	 * 실제 데이터를 처리한다
	 * @param _Input : 음성 데이터 배열
	 * @param _nPosition : 음성 데이터의 위치 
	 * @param _nSamples : 처리할 음성 데이터 양 
	 * @param _Output : 처리한 음성 데이터 배열 
	 * @param _nMaxbuffer : 처리할 최대 음성 데이터 양
	 */
	public int process(ByteBuffer _Input,int _nPosition,int _nSamples,ByteBuffer _Output,int _nMaxbuffer,int _nengine)
	{
		if(handle == 0) throw new NullPointerException("dsp object is null");
		return JniProcess2(handle, _Input, _nPosition, _nSamples, _Output, _nMaxbuffer, _nengine);
	}
	
	/**
	 * 음성 데이터의 역 분석을 수행한다.
	 * @param _Input : 음성 데이터 배열
	 * @param _nPosition : 음성 데이터 위치  
	 * @param _nSamples : 총 분석 할 음성 데이터 양
	 * @param _nengine : algorithm 중 역 분석 엔진 
	 * @return 역 분석 결과
	 */
	public int reverseAnalyze(ByteBuffer _Input,int _nPosition,int _nSamples,int _noption,int _nengine)
	{
		if(handle == 0) throw new NullPointerException("dsp object is null");
		
		return JniReverseAnalyze2(handle, _Input, _nPosition, _nSamples, _noption, _nengine);
		
	}
	
	/**
	 * DSP 파라미터 설정
	 */
	public int option(int baseindex, int option)
	{
		if(handle == 0) throw new NullPointerException("dsp object is null");
		
		return JniOption(handle, baseindex, option);
	}
	
	private static native int   JniLoadDll(String strDirectory);
	
	private static native long  JniCreateDsp();
	
	private static native long  JniDeleteDsp(long ptr);
	
	private static native void JniSetInput(long ptr, int nChannel, int nInchannels);
	
	private static native void JniSetOutput(long ptr, int nChannel, int nOutchannels);
	
	private static native int JniUpdate(long ptr,int _nInperbyte, int _nInperchannels, int _nOutperbyte, int _nOutperchannels);
	
	private static native int  JniProcess2(long ptr, ByteBuffer input, int nPosition, int nSamples, ByteBuffer output, int nBytes, int _engine);

	private static native int   JniReverseAnalyze2(long ptr, ByteBuffer rawdata, int pos, int nBytes, int _noption, int _nengine);
	
	private static native int JniOption(long ptr, int baseindex, int option);

}
