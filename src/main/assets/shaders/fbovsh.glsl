attribute vec4 in_pos;
attribute vec4 in_color;
uniform mat4 mvp;
varying vec4 v_color;

void main()
{
 v_color = in_color;
 gl_Position = mvp * in_pos;
}
