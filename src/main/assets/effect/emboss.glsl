precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float emboss;

void main()
{
 vec2 o = vec2(1.0 / 512.0);
 vec4 a = texture2D(u_texture, v_texCoords - o);
 vec4 b = texture2D(u_texture, v_texCoords + o);
 float e = dot(b.rgb - a.rgb, vec3(0.299, 0.587, 0.114)) * emboss;
 gl_FragColor = vec4(vec3(0.5 + e), 1.0);
}
