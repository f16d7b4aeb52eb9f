precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float shadows;
uniform float highlights;

void main()
{
 vec4 c = texture2D(u_texture, v_texCoords);
 float l = dot(c.rgb, vec3(0.299, 0.587, 0.114));
 float s = clamp((shadows - 0.55) * (1.0 - l) * 2.0, -1.0, 1.0);
 float h = clamp((highlights - 1.0) * l, -1.0, 1.0);
 gl_FragColor = vec4(c.rgb + vec3(s + h), c.a);
}
