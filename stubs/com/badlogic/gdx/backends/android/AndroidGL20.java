// Stand-in for the GL of the libGDX Android backend (a renderer that can't run here): every call
// is a no-op, except that objects get increasing ids and shaders report compiled and linked, so
// SpriteBatch, Texture and ShaderProgram can be created and used. Nothing reaches a screen.
package com.badlogic.gdx.backends.android;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public class AndroidGL20 implements GL20 {
	private int ids;

	public void glActiveTexture(int p0) {}
	public void glBindTexture(int p0, int p1) {}
	public void glBlendFunc(int p0, int p1) {}
	public void glClear(int p0) {}
	public void glClearColor(float p0, float p1, float p2, float p3) {}
	public void glClearDepthf(float p0) {}
	public void glClearStencil(int p0) {}
	public void glColorMask(boolean p0, boolean p1, boolean p2, boolean p3) {}
	public void glCompressedTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, Buffer p7) {}
	public void glCompressedTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
	public void glCopyTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}
	public void glCopyTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7) {}
	public void glCullFace(int p0) {}
	public void glDeleteTextures(int p0, IntBuffer p1) {}
	public void glDeleteTexture(int p0) {}
	public void glDepthFunc(int p0) {}
	public void glDepthMask(boolean p0) {}
	public void glDepthRangef(float p0, float p1) {}
	public void glDisable(int p0) {}
	public void glDrawArrays(int p0, int p1, int p2) {}
	public void glDrawElements(int p0, int p1, int p2, Buffer p3) {}
	public void glEnable(int p0) {}
	public void glFinish() {}
	public void glFlush() {}
	public void glFrontFace(int p0) {}
	public void glGenTextures(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
	public int glGenTexture() { return ++ids; }
	public int glGetError() { return 0; }
	public void glGetIntegerv(int p0, IntBuffer p1) {}
	public String glGetString(int p0) { return ""; }
	public void glHint(int p0, int p1) {}
	public void glLineWidth(float p0) {}
	public void glPixelStorei(int p0, int p1) {}
	public void glPolygonOffset(float p0, float p1) {}
	public void glReadPixels(int p0, int p1, int p2, int p3, int p4, int p5, Buffer p6) {}
	public void glScissor(int p0, int p1, int p2, int p3) {}
	public void glStencilFunc(int p0, int p1, int p2) {}
	public void glStencilMask(int p0) {}
	public void glStencilOp(int p0, int p1, int p2) {}
	public void glTexImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
	public void glTexParameterf(int p0, int p1, float p2) {}
	public void glTexSubImage2D(int p0, int p1, int p2, int p3, int p4, int p5, int p6, int p7, Buffer p8) {}
	public void glViewport(int p0, int p1, int p2, int p3) {}
	public void glAttachShader(int p0, int p1) {}
	public void glBindAttribLocation(int p0, int p1, String p2) {}
	public void glBindBuffer(int p0, int p1) {}
	public void glBindFramebuffer(int p0, int p1) {}
	public void glBindRenderbuffer(int p0, int p1) {}
	public void glBlendColor(float p0, float p1, float p2, float p3) {}
	public void glBlendEquation(int p0) {}
	public void glBlendEquationSeparate(int p0, int p1) {}
	public void glBlendFuncSeparate(int p0, int p1, int p2, int p3) {}
	public void glBufferData(int p0, int p1, Buffer p2, int p3) {}
	public void glBufferSubData(int p0, int p1, int p2, Buffer p3) {}
	public int glCheckFramebufferStatus(int p0) { return GL_FRAMEBUFFER_COMPLETE; }
	public void glCompileShader(int p0) {}
	public int glCreateProgram() { return ++ids; }
	public int glCreateShader(int p0) { return ++ids; }
	public void glDeleteBuffer(int p0) {}
	public void glDeleteBuffers(int p0, IntBuffer p1) {}
	public void glDeleteFramebuffer(int p0) {}
	public void glDeleteFramebuffers(int p0, IntBuffer p1) {}
	public void glDeleteProgram(int p0) {}
	public void glDeleteRenderbuffer(int p0) {}
	public void glDeleteRenderbuffers(int p0, IntBuffer p1) {}
	public void glDeleteShader(int p0) {}
	public void glDetachShader(int p0, int p1) {}
	public void glDisableVertexAttribArray(int p0) {}
	public void glDrawElements(int p0, int p1, int p2, int p3) {}
	public void glEnableVertexAttribArray(int p0) {}
	public void glFramebufferRenderbuffer(int p0, int p1, int p2, int p3) {}
	public void glFramebufferTexture2D(int p0, int p1, int p2, int p3, int p4) {}
	public int glGenBuffer() { return ++ids; }
	public void glGenBuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
	public void glGenerateMipmap(int p0) {}
	public int glGenFramebuffer() { return ++ids; }
	public void glGenFramebuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
	public int glGenRenderbuffer() { return ++ids; }
	public void glGenRenderbuffers(int p0, IntBuffer p1) { for (int i = 0; i < p0; i++) p1.put(p1.position() + i, ++ids); }
	public String glGetActiveAttrib(int p0, int p1, IntBuffer p2, IntBuffer p3) { return ""; }
	public String glGetActiveUniform(int p0, int p1, IntBuffer p2, IntBuffer p3) { return ""; }
	public void glGetAttachedShaders(int p0, int p1, Buffer p2, IntBuffer p3) {}
	public int glGetAttribLocation(int p0, String p1) { return 0; }
	public void glGetBooleanv(int p0, Buffer p1) {}
	public void glGetBufferParameteriv(int p0, int p1, IntBuffer p2) {}
	public void glGetFloatv(int p0, FloatBuffer p1) {}
	public void glGetFramebufferAttachmentParameteriv(int p0, int p1, int p2, IntBuffer p3) {}
	public void glGetProgramiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), p1 == GL_LINK_STATUS || p1 == GL_VALIDATE_STATUS ? 1 : 0); }
	public String glGetProgramInfoLog(int p0) { return ""; }
	public void glGetRenderbufferParameteriv(int p0, int p1, IntBuffer p2) {}
	public void glGetShaderiv(int p0, int p1, IntBuffer p2) { p2.put(p2.position(), p1 == GL_COMPILE_STATUS ? 1 : 0); }
	public String glGetShaderInfoLog(int p0) { return ""; }
	public void glGetShaderPrecisionFormat(int p0, int p1, IntBuffer p2, IntBuffer p3) {}
	public void glGetTexParameterfv(int p0, int p1, FloatBuffer p2) {}
	public void glGetTexParameteriv(int p0, int p1, IntBuffer p2) {}
	public void glGetUniformfv(int p0, int p1, FloatBuffer p2) {}
	public void glGetUniformiv(int p0, int p1, IntBuffer p2) {}
	public int glGetUniformLocation(int p0, String p1) { return ++ids; }
	public void glGetVertexAttribfv(int p0, int p1, FloatBuffer p2) {}
	public void glGetVertexAttribiv(int p0, int p1, IntBuffer p2) {}
	public void glGetVertexAttribPointerv(int p0, int p1, Buffer p2) {}
	public boolean glIsBuffer(int p0) { return p0 > 0 && p0 <= ids; }
	public boolean glIsEnabled(int p0) { return false; }
	public boolean glIsFramebuffer(int p0) { return p0 > 0 && p0 <= ids; }
	public boolean glIsProgram(int p0) { return p0 > 0 && p0 <= ids; }
	public boolean glIsRenderbuffer(int p0) { return p0 > 0 && p0 <= ids; }
	public boolean glIsShader(int p0) { return p0 > 0 && p0 <= ids; }
	public boolean glIsTexture(int p0) { return p0 > 0 && p0 <= ids; }
	public void glLinkProgram(int p0) {}
	public void glReleaseShaderCompiler() {}
	public void glRenderbufferStorage(int p0, int p1, int p2, int p3) {}
	public void glSampleCoverage(float p0, boolean p1) {}
	public void glShaderBinary(int p0, IntBuffer p1, int p2, Buffer p3, int p4) {}
	public void glShaderSource(int p0, String p1) {}
	public void glStencilFuncSeparate(int p0, int p1, int p2, int p3) {}
	public void glStencilMaskSeparate(int p0, int p1) {}
	public void glStencilOpSeparate(int p0, int p1, int p2, int p3) {}
	public void glTexParameterfv(int p0, int p1, FloatBuffer p2) {}
	public void glTexParameteri(int p0, int p1, int p2) {}
	public void glTexParameteriv(int p0, int p1, IntBuffer p2) {}
	public void glUniform1f(int p0, float p1) {}
	public void glUniform1fv(int p0, int p1, FloatBuffer p2) {}
	public void glUniform1fv(int p0, int p1, float[] p2, int p3) {}
	public void glUniform1i(int p0, int p1) {}
	public void glUniform1iv(int p0, int p1, IntBuffer p2) {}
	public void glUniform1iv(int p0, int p1, int[] p2, int p3) {}
	public void glUniform2f(int p0, float p1, float p2) {}
	public void glUniform2fv(int p0, int p1, FloatBuffer p2) {}
	public void glUniform2fv(int p0, int p1, float[] p2, int p3) {}
	public void glUniform2i(int p0, int p1, int p2) {}
	public void glUniform2iv(int p0, int p1, IntBuffer p2) {}
	public void glUniform2iv(int p0, int p1, int[] p2, int p3) {}
	public void glUniform3f(int p0, float p1, float p2, float p3) {}
	public void glUniform3fv(int p0, int p1, FloatBuffer p2) {}
	public void glUniform3fv(int p0, int p1, float[] p2, int p3) {}
	public void glUniform3i(int p0, int p1, int p2, int p3) {}
	public void glUniform3iv(int p0, int p1, IntBuffer p2) {}
	public void glUniform3iv(int p0, int p1, int[] p2, int p3) {}
	public void glUniform4f(int p0, float p1, float p2, float p3, float p4) {}
	public void glUniform4fv(int p0, int p1, FloatBuffer p2) {}
	public void glUniform4fv(int p0, int p1, float[] p2, int p3) {}
	public void glUniform4i(int p0, int p1, int p2, int p3, int p4) {}
	public void glUniform4iv(int p0, int p1, IntBuffer p2) {}
	public void glUniform4iv(int p0, int p1, int[] p2, int p3) {}
	public void glUniformMatrix2fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
	public void glUniformMatrix2fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
	public void glUniformMatrix3fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
	public void glUniformMatrix3fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
	public void glUniformMatrix4fv(int p0, int p1, boolean p2, FloatBuffer p3) {}
	public void glUniformMatrix4fv(int p0, int p1, boolean p2, float[] p3, int p4) {}
	public void glUseProgram(int p0) {}
	public void glValidateProgram(int p0) {}
	public void glVertexAttrib1f(int p0, float p1) {}
	public void glVertexAttrib1fv(int p0, FloatBuffer p1) {}
	public void glVertexAttrib2f(int p0, float p1, float p2) {}
	public void glVertexAttrib2fv(int p0, FloatBuffer p1) {}
	public void glVertexAttrib3f(int p0, float p1, float p2, float p3) {}
	public void glVertexAttrib3fv(int p0, FloatBuffer p1) {}
	public void glVertexAttrib4f(int p0, float p1, float p2, float p3, float p4) {}
	public void glVertexAttrib4fv(int p0, FloatBuffer p1) {}
	public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, Buffer p5) {}
	public void glVertexAttribPointer(int p0, int p1, int p2, boolean p3, int p4, int p5) {}
}
