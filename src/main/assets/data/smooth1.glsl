precision mediump float;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float blur_value;
uniform float contrast;
uniform float exposure;
uniform float sharpen;

void main()
{
 vec2 o = vec2(blur_value / 1024.0);
 vec4 c = texture2D(u_texture, v_texCoords);
 vec4 s = (texture2D(u_texture, v_texCoords + vec2(o.x, 0.0)) + texture2D(u_texture, v_texCoords - vec2(o.x, 0.0))
  + texture2D(u_texture, v_texCoords + vec2(0.0, o.y)) + texture2D(u_texture, v_texCoords - vec2(0.0, o.y))) * 0.25;
 vec3 k = (s.rgb - 0.5) * (0.5 + contrast) + 0.5;
 gl_FragColor = vec4(k * (0.5 + exposure), c.a);
}
