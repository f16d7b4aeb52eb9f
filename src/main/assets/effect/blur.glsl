precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float blur_value;

void main()
{
 vec2 o = vec2(blur_value / 512.0);
 vec4 s = texture2D(u_texture, v_texCoords) * 4.0;
 s += texture2D(u_texture, v_texCoords + vec2(o.x, 0.0)) + texture2D(u_texture, v_texCoords - vec2(o.x, 0.0));
 s += texture2D(u_texture, v_texCoords + vec2(0.0, o.y)) + texture2D(u_texture, v_texCoords - vec2(0.0, o.y));
 gl_FragColor = s / 8.0;
}
